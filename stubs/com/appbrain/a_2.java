// Stand-in for the AppBrain ad SDK's ad ids.
package com.appbrain;

public enum a_2 {
    a, e
}
