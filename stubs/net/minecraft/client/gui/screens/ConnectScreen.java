// Stand-in for the game's connecting screen.
package net.minecraft.client.gui.screens;

public class ConnectScreen {
}
