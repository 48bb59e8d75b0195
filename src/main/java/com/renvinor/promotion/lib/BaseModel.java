/*
 * Empty common supertype that lets TaskPerformer.parse return any reply model.
 */
package com.renvinor.promotion.lib;

public class BaseModel {
}
