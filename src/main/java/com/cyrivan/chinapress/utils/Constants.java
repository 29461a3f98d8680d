/*
 * Holds one shared constant, the mailbox page address used on Android.
 */
package com.cyrivan.chinapress.utils;

public class Constants {

    public static final String MAILBOX_URL = "https://membership.newsportal.example/mailbox?device=Android";
}
