/*
 * Stand-in for ASNE's VK network (id 5); behaves as SocialNetwork describes.
 */
package com.github.gorbin.asne.vk;

import android.support.v4.app.Fragment;

import com.github.gorbin.asne.core.SocialNetwork;

public class VkSocialNetwork extends SocialNetwork {
    public static final int ID = 5;

    public VkSocialNetwork(Fragment fragment, String key, String[] permissions) {
    }

    @Override
    public int getID() {
        return ID;
    }
}
