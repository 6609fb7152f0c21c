// Stand-in for the player's network client, which the engine would fetch video models with. The
// engine stand-in fetches nothing, so it only keeps it.
package com.bytedance.sdk.ttplayer.player;

public class VodNetworkClient {
}
