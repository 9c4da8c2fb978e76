/*
 * Stand-in for the QQ SDK's UiError (com.tencent.tauth), a plain stand-in: the stand-in never
 * fails, so it is never made.
 */
package com.tencent.tauth;

public class UiError {
}
