/*
 * A LitePal-stored record of a wallpaper file path and an added flag.
 */
package com.evmeza.xiua.entity

import org.litepal.crud.LitePalSupport

class BizhiProduct(var filePath: String = "", var isAdd: Boolean = false) : LitePalSupport()
