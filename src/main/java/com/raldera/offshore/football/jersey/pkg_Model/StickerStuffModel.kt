/*
 * A downloaded sticker: its category folder name and its file name.
 */
package com.raldera.offshore.football.jersey.pkg_Model

class StickerStuffModel(var category_name: String, var photo: String)
