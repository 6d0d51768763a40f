/*
 * A light effect entry: a drawable id, where 0 means none, and a selection flag.
 */
package com.raldera.offshore.football.jersey.pkg_Model

class ModelLight(var thumbnail: Int, var is_selected: Boolean)
