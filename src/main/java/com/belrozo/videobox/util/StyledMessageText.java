/*
 * Mutable holder for styled message data: a file path, a timestamp, an enabled flag, text
 * commands, a style map, command spans and a list of font style items. hasRenderableStyle decides
 * whether any of these carry something to render. hasSameFileStyles compares two instances only by
 * their file paths. The fields are public, so the accessors are not the only way to change state.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.proguard.MessageStyleInfo;
import us.zoom.proguard.ZmCollectionsUtils;
import us.zoom.proguard.ZmStringUtils;

public class StyledMessageText {

  public String filePath;
  public long timeStamp;
  public boolean enabled;
  public List<TextCommandHelper.TextCommand> commands;

  /**
   * Both constructors assign styleMap from their argument, so this empty initial map is replaced
   * and the field can end up null.
   */
  public LinkedHashMap<String, MessageStyleInfo> styleMap = new LinkedHashMap<>();
  public List<TextCommandHelper.TextCommandSpan> ranges;


  /**
   * Delegates with ranges set to null.
   */
  public StyledMessageText(String filePath, long timeStamp, boolean enabled,
                           List<TextCommandHelper.TextCommand> commands, LinkedHashMap<String, MessageStyleInfo> styleMap) {
    this(filePath, timeStamp, enabled, commands, styleMap, null);
  }

  public StyledMessageText(String filePath, long timeStamp, boolean enabled,
                           List<TextCommandHelper.TextCommand> commands, LinkedHashMap<String, MessageStyleInfo> styleMap,
                           List<TextCommandHelper.TextCommandSpan> ranges) {
    // An empty command list is stored as null, so a constructed object holds either null or a
    // non-empty list; setCommands does not apply this rule.
    if (commands != null && commands.size() <= 0) {
      commands = null;
    }

    this.filePath = filePath;
    this.timeStamp = timeStamp;
    this.enabled = enabled;
    this.commands = commands;
    this.styleMap = styleMap;
    this.ranges = ranges;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public long getTimeStamp() {
    return timeStamp;
  }

  public void setTimeStamp(long timeStamp) {
    this.timeStamp = timeStamp;
  }

  /**
   * Not set by either constructor; it starts empty and is changed in place by
   * replaceFontStyleItems, and the getter returns this same live list.
   */
  public List<ZMsgProtos.FontStyleItem> fontStyleItems = new ArrayList<>();

  /**
   * The existing list is cleared and then refilled, so references obtained earlier from
   * getFontStyleItems see the new contents; items must be non-null.
   */
  public void replaceFontStyleItems(List<ZMsgProtos.FontStyleItem> items) {
    fontStyleItems.clear();
    fontStyleItems.addAll(items);
  }

  public List<ZMsgProtos.FontStyleItem> getFontStyleItems() {
    return fontStyleItems;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setCommands(List<TextCommandHelper.TextCommand> commands) {
    this.commands = commands;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public LinkedHashMap<String, MessageStyleInfo> getStyleMap() {
    return styleMap;
  }

  public List<TextCommandHelper.TextCommand> getCommands() {
    return commands;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Returns true on the first match, in this order: a non-empty filePath, any font style item
   * whose type equals one of the four listed constants, and finally a non-empty ranges list. For
   * example, a null filePath, no font items and empty ranges give false.
   */
  public boolean hasRenderableStyle() {
    if (!ZmStringUtils.isEmptyOrNull(filePath)) {
      return true;
    }

    for (ZMsgProtos.FontStyleItem item : fontStyleItems) {
      long gifFile = item.getType();
      if (gifFile == 16777216L
          || gifFile == 8388608L
          || gifFile == 1048576L
          || gifFile == 33554432L) {
        return true;
      }
    }

    return !ZmCollectionsUtils.isCollectionEmpty((Collection) this.ranges);
  }

  public List<TextCommandHelper.TextCommandSpan> getRanges() {
    return ranges;
  }

  public void setRanges(List<TextCommandHelper.TextCommandSpan> ranges) {
    this.ranges = ranges;
  }

  /**
   * Only file paths are compared: the top-level path, then each font item's path by index. Other
   * item fields are ignored, and order matters, so items [a, b] against [b, a] compare unequal.
   */
  public boolean hasSameFileStyles(StyledMessageText item) {
    if (item == null) {
      return false;
    }

    if (!ZmStringUtils.isSameString(this.filePath, item.filePath)) {
      return false;
    }

    // basic test
    if (this.fontStyleItems.size() != item.fontStyleItems.size()) {
      return false;
    }

    // Indexing into both lists is valid because the size check above has already returned false
    // when the sizes differ.
    int size = this.fontStyleItems.size();
    for (int i = 0; i < size; i++) {
      ZMsgProtos.FontStyleItem styleItem = this.fontStyleItems.get(i);
      ZMsgProtos.FontStyleItem existingStyleItem = item.fontStyleItems.get(i);
      if (!ZmStringUtils.isSameString(styleItem.getFilePath(), existingStyleItem.getFilePath())) {
        return false;
      }
    }

    return true;
  }
}
