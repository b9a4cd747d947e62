package com.baidu.trace;

/** Stand-in for the Baidu trace SDK's OnEntityListener; the app only names the type. */
public abstract class OnEntityListener {
}
