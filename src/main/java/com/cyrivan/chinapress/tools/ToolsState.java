package com.cyrivan.chinapress.tools;

/**
 * Which of the two lists an adapter shows: the chosen entries or the suggested ones.
 */
public enum ToolsState {
    SELECTED,
    SUGGESTED
}
