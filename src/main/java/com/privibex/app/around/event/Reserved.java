/*
 * Empty package-private class with no members.
 */
package com.privibex.app.around.event;

class Reserved {
}
