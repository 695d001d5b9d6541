/*
 * Holds a component's size and its left, top, right and bottom edges as plain ints, each with its
 * own getter and setter; no setter changes another field, so width and height are not kept equal
 * to right minus left or bottom minus top.
 */
package cn.w.song.tool;

/**
 * 组件边界信息
 */
public class Bounds
{
    private int width;
    private int height;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getLeft() { return left; }
    public void setLeft(int left) { this.left = left; }
    public int getTop() { return top; }
    public void setTop(int top) { this.top = top; }
    public int getRight() { return right; }
    public void setRight(int right) { this.right = right; }
    public int getBottom() { return bottom; }
    public void setBottom(int bottom) { this.bottom = bottom; }
}
