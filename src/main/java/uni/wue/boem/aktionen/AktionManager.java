/*
 * Keeps two stacks of finished actions, one for undo and one for redo, plus the one action that is
 * running. An action is started and then ended, and only then is it pushed onto the history;
 * recording any action that changed something clears the redo stack. Example: after A then B the
 * history is [B, A], and undo moves B to the redo stack. Finishing a new action C empties that
 * stack, so B can no longer be redone.
 */
package uni.wue.boem.aktionen;

import java.util.LinkedList;

/**
 * Verwaltet die ausgeführten Aktionen, um sie rückgängig zu machen und wiederherzustellen.
 * 
 * Manages the executed actions to undo and redo them.
 *
 */
public class AktionManager {
	
	/**
	 * Die laufende Aktion, null wenn keine läuft.
	 * 
	 * The running action, null if none is running.
	 */
	private Aktion aktiveAktion;
	
	/**
	 * Die beendeten Aktionen, die neueste zuerst.
	 * 
	 * The finished actions, the newest first.
	 */
	private final LinkedList<Aktion> historie = new LinkedList<>();
	
	/**
	 * Die rückgängig gemachten Aktionen, die neueste zuerst.
	 * 
	 * The undone actions, the newest first.
	 */
	private final LinkedList<Aktion> rueckgaengigGemacht = new LinkedList<>();
	
	/**
	 * Startet die Aktion, eine nie beendete aktive Aktion wird verworfen.
	 * 
	 * Starts the action, an active action that was never ended is dropped.
	 */
	public void starteNeueAktion(Aktion aktion) {
		aktion.starten();
		aktiveAktion = aktion;
	}
	
	/**
	 * Beendet die aktive Aktion und nimmt sie in die Historie auf, falls sie etwas geändert hat.
	 * 
	 * Ends the active action and records it, if it changed anything.
	 */
	public void beendeAktiveAktion() {
		// Ending when no action is running does nothing.
		if (aktiveAktion == null) return;
		
		aktiveAktion.beenden();
		if (aktiveAktion.gibtEsUnterschiede()) {
			historie.push(aktiveAktion);
			rueckgaengigGemacht.clear();
		}
		aktiveAktion = null;
	}
	
	public void rueckgaengig() {
		// Undo on an empty history does nothing, and the same holds for redo below.
		if (historie.isEmpty()) return;
		
		Aktion aktion = historie.pop();
		aktion.rueckgaengig();
		rueckgaengigGemacht.push(aktion);
	}
	
	public void wiederherstellen() {
		if (rueckgaengigGemacht.isEmpty()) return;
		
		Aktion aktion = rueckgaengigGemacht.pop();
		aktion.wiederherstellen();
		historie.push(aktion);
	}
}
