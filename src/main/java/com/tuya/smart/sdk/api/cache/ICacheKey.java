/*
 * Marker type for cache keys that adds no methods beyond requiring Serializable.
 */
package com.tuya.smart.sdk.api.cache;

import java.io.Serializable;

public interface ICacheKey extends Serializable {
}
