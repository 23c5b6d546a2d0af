/*
 * Stand-in for the Qiniu upload SDK's put options (obfuscated name "b.d"): the app sets none.
 */
package com.qiniu.b;

public class d {
}
