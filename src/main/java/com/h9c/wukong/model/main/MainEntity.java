/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.h9c.wukong.model.main;

public class MainEntity {
}
