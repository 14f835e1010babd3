package jp.peltenix.cmm.entities;

/**
 * The game's app data; GameActivity keeps one in _dataEt.
 */
public class AppDataEntity {
}
