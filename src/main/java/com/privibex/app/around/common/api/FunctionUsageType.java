package com.privibex.app.around.common.api;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * The functionUsage reply is not used, so it is read as any JSON value.
 */
final class FunctionUsageType extends TypeReference<Object> {
}
