/* Stand-in for the game engine's native library: the Java side only loads it. */
