package com.baidu.trace;

/** Stand-in for the Baidu trace SDK's LocationMode. */
public enum LocationMode {
	High_Accuracy
}
