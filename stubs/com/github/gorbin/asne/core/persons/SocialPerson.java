/*
 * Stand-in for ASNE's SocialPerson: the profile a network returns (fields the app reads).
 */
package com.github.gorbin.asne.core.persons;

public class SocialPerson {
    public String id;
    public String name;
    public String email;
}
