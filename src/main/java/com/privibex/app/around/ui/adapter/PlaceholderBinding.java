/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.privibex.app.around.ui.adapter;

class PlaceholderBinding {

}
