/*
 * Holds one filter entry's display data and click handler; the short constructor makes a Default,
 * unselected entry with no icon.
 */
package app.ui

class FilterItem(val type: FilterType, val name : String, val count : Int, val iconRes: Int?, val description: String, val selected: Boolean,  val onClick: () -> Unit)
{
    constructor(name : String,count : Int, description: String,onClick: () -> Unit) : this(FilterType.Default,name,count,null,description,false,onClick)
}
