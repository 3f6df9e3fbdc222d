/*
 * Immutable holder pairing a MenuPopup with its MenuView and an integer position.
 */
package app.files;

import widget.MenuView;

public final class MenuHolder
{
	public final MenuPopup menu;
	public final MenuView view;
	public final int position;

	public MenuHolder(MenuView view, MenuPopup menu, int position)
	{
		this.view = view;
		this.menu = menu;
		this.position = position;
	}
}
