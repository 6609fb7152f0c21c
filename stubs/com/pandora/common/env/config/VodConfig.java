// Stand-in for the new player's config class; its presence is how the new player is detected.
package com.pandora.common.env.config;

public class VodConfig {
}
