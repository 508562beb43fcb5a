package com.privibex.app.around.ui.base;

/**
 * Intentionally empty.
 */
class Placeholder {
}
