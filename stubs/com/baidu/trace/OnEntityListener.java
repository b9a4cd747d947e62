/** Stand-in for the Baidu trace SDK's OnEntityListener; the app only names the type. */
package com.baidu.trace;

public abstract class OnEntityListener {
}
