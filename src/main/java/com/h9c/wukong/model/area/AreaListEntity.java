/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.h9c.wukong.model.area;

public class AreaListEntity {
}
