/*
 * An empty package-private class with no members or behavior.
 */
package com.privibex.lib.widget;

class Placeholder {
}
