package com.garvolio.doctor.other;

import android.support.v4.app.Fragment;

import com.github.gorbin.asne.vk.VkSocialNetwork;

/**
 * The VK network (id 5) the social sign-in fragments register.
 */
public class CustomVkSocialNetwork extends VkSocialNetwork {

    /**
     * Passes fragment, key and permissions to VkSocialNetwork without change.
     */
    public CustomVkSocialNetwork(Fragment fragment, String key, String[] permissions) {
        super(fragment, key, permissions);
    }
}
