/*
 * Lists the six kinds of menu entry that ListItem.type can take.
 */
package com.lanbetec.favorites;

public enum MenuType { MY_FAVORITE, PUZZLE_GAME_FOR_WEEKTOP, RECENT_UPDATE, UPLOAD_IMAGES, ANIME_LIST, ADD_ANIME };
