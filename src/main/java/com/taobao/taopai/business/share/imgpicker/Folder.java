/*
 * Holds one image folder whose identity is its path compared without letter case, so two folders
 * whose paths differ only in case are equal and hash alike.
 */
package com.taobao.taopai.business.share.imgpicker;

import java.util.List;

import com.taobao.taopai.business.image.external.Image;

/**
 * 文件夹类
 */
public class Folder {
  public String name;
  public String path;
  public Image cover;
  public List<Image> images;

  @Override
  public boolean equals(Object o) {
    try {
      Folder other = (Folder) o;
      return path.equalsIgnoreCase(other.path);
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
    // Reached only when o is not a Folder, so identity decides.
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    if (path == null) {
      return 0;
    }
    int h = 0;
    for (int i = 0; i < path.length(); i++) {
      // Folding each char through upper then lower case matches equalsIgnoreCase, so "DCIM" and
      // "dcim" hash the same.
      h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
    }
    return h;
  }
}
