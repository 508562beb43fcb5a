/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.privibex.app.around.ui.activity;

class EmptyPlaceholder {
}
