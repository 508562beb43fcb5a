/*
 * Empty package-private class; in sibling files, the single-type import of app.image.AppLog takes
 * precedence over it.
 */
package com.privibex.app.around.util;

class AppLog {
}
