package com.privibex.app.around.event;

/**
 * Empty marker type; an instance holds nothing but its class.
 */
public class CertificationCompleteEvent {}
