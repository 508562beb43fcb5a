package com.privibex.app.around.event;

/**
 * Empty marker; the type alone carries the meaning.
 */
public class AccountChanged {}
