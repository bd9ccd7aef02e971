/*
 * Empty package-private class with no fields or methods.
 */
package app.adapter;

class Marker {
	
}
