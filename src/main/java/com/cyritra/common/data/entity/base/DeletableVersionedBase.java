/*
 * Has no fields or methods, so it adds nothing beyond Object.
 */
package com.cyritra.common.data.entity.base;

public class DeletableVersionedBase {

}
