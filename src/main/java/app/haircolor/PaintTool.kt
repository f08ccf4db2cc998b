/*
 * Lists the two paint tool choices, Brush and Eraser.
 */
package app.haircolor

enum class PaintTool {
    Brush, Eraser
}
