// Stand-in for authlib's Agent.
package com.mojang.authlib;

public final class Agent {
    public static final Agent MINECRAFT = new Agent();
}
