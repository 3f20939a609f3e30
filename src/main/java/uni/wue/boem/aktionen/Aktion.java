package uni.wue.boem.aktionen;

import uni.wue.boem.daten.Graph;

/**
 * Stellt den Aktionstyp dar.
 * 
 * Represents the aktion-type.
 * 
 */
public abstract class Aktion {
        /**
         * Set once by the constructor. Subclasses test it for null in starten and treat a null
         * graph as producing no change.
         */
        final Graph graph;
        
        Aktion(Graph g) {
                graph = g;
        }
        
        /**
         * Macht die Aktion rückgängig.
         * 
         * Diese Methode muss nach der Ausführung der Aktion aufgerufen
         * werden um diese rückgängig zu machen.
         * 
         * Undos the aktion.
         * 
         * This method will be called to undo the aktion
         * AFTER it's exectuion.
         */
        abstract void rueckgaengig();
        
        /**
         * Stellt die Aktion wieder her.
         * 
         * Diese Methode muss nachdem der Graph rückgängig gemacht
         * wurde aufgerufen werden um diese erneut zu starten.
         * 
         * Repeats the aktion after it's been undone.
         * 
         * This method must be called to repeat the aktion AFTER it's
         * been undone.
         */
        abstract void wiederherstellen();
        
        /**
         * Muss vor der eigentlichen Ausführung der Aktion
         * aufgerufen werden.
         * 
         * This method must be called BEFORE doing the actual action.
         */
        abstract void starten();
        
        /**
         * Muss nach der eigentlichen Ausführung der Aktion
         * aufgerufen werden.
         * 
         * This method must be called AFTER doing the actual action.
         */
        abstract void beenden();
        
        /**
         * Returns false when there is nothing to record. Subclasses return false for a missing
         * graph or target, or when the recorded start and end states are equal.
         */
        abstract boolean gibtEsUnterschiede();
}
