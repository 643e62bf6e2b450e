/*
 * A wallpaper's title and the image string that Glide loads for it.
 */
package net.dalrevio.model

data class ModelWallpaper(val title: String, val image: String)
