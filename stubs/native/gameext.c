/* Stand-in for the engine's extension library: the Java side only loads it. */
