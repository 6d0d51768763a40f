/*
 * A sticker category row; is_selected marks the category whose stickers are shown.
 */
package com.raldera.offshore.football.jersey.pkg_Model

class StickerStuffCatModel(var id: String, var cat_name: String, var photo: String, var is_selected: Boolean)
