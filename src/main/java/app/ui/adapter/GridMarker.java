package app.ui.adapter;

// Placeholder type for an unused holder constructor parameter.
class GridMarker {

}
