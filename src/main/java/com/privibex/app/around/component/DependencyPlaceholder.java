/*
 * Declares an empty package-private class with no fields or methods, and suppresses all warnings
 * on it.
 */
package com.privibex.app.around.component;

@SuppressWarnings("ALL")
/*package*/ class DependencyPlaceholder {
}
