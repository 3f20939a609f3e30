/*
 * Starts the Swing program on the event thread and owns the one graph, its undo manager and its
 * solver, which every view shares. The first view sits in the main window. Further views are added
 * from the menu, and each receives the same graph and manager. New graph swaps all three for fresh
 * ones and hands them to every view. Menu actions and the solver reach the views only through this
 * class: after a change the strips are refreshed first, and then node and edge layouts are
 * recomputed at the main view's size.
 */
package uni.wue.boem;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import uni.wue.boem.aktionen.AktionManager;
import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Loeser;

/**
 * Startet das Programm und hält den Graphen, die Aktionen, den Löser und alle
 * Ansichten des Graphen.
 * 
 * Starts the program and holds the graph, the actions, the solver and all views
 * of the graph.
 */
public class GraphGUIManager {
    private Graph graph;

    private AktionManager aktionManager;

    private Loeser loeser;

    /**
     * Die Ansichten, die erste ist die des Hauptfensters.
     * 
     * The views, the first one is the main window's.
     */
    private LinkedList<GraphGUI> graphGUIs;

    private JFrame frame;

    private JMenuBar menuBar;

    public static void main(String[] args) {
        // Building inside invokeLater keeps all Swing construction, including the first view, on
        // the event thread.
        SwingUtilities.invokeLater(() -> new GraphGUIManager().getFrame().setVisible(true));
    }

    public GraphGUIManager() {
        graph = new Graph();
        aktionManager = new AktionManager();
        // The solver gets this manager so it can call back into the refresh and blocking methods
        // below.
        loeser = new Loeser(graph, this);
        GraphGUI gui = new GraphGUI(this, aktionManager);
        gui.setGraph(graph);
        // Because it is added first, this view is the one getHauptansicht returns, and its size
        // drives the layout of every view.
        getGraphGUIs().add(gui);
    }

    public LinkedList<GraphGUI> getGraphGUIs() {
        // Created on the first call, which is the constructor's.
        if (graphGUIs == null) {
            graphGUIs = new LinkedList<GraphGUI>();
        }
        return graphGUIs;
    }

    private GraphGUI getHauptansicht() {
        // getFirst throws on an empty list; the constructor always adds a view before anything
        // calls this.
        return getGraphGUIs().getFirst();
    }

    JFrame getFrame() {
        if (frame == null) {
            frame = new JFrame("Book embedding");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setJMenuBar(getMenu());
            // Only the main view's book is placed in this window; views added later show in their
            // own frames.
            frame.add(getHauptansicht().getBuch());
            frame.setSize(CommonSettings.WINDOW_SIZE_START);
        }
        return frame;
    }

    private JMenuBar getMenu() {
        if (menuBar == null) {
            menuBar = new JMenuBar();

            JMenu menuGraph = new JMenu("Graph");
            // A null key stroke gives the item no shortcut.
            menuGraph.add(erzeugeItem("New graph", null, this::neuerGraph));
            menuGraph.add(erzeugeItem("New view", null, this::neueAnsicht));
            menuBar.add(menuGraph);

            JMenu menuEdit = new JMenu("Edit");
            menuEdit.add(erzeugeItem("Undo", KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), () -> {
                aktionManager.rueckgaengig();
                // Undo can change nodes, edges and pages, so both the strips and the layout are
                // rebuilt after it.
                aktualisiereLeisten();
                aktualisiereDarstellung();
            }));
            menuEdit.add(erzeugeItem("Redo", KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), () -> {
                aktionManager.wiederherstellen();
                aktualisiereLeisten();
                aktualisiereDarstellung();
            }));
            menuBar.add(menuEdit);

            // Der Löser wartet nach jedem Schritt, daher läuft er nicht im Event-Thread.
            // The solver waits after each step, so it does not run on the event thread.
            JMenu menuSolve = new JMenu("Solve");
            // Each click starts its own thread and returns at once.
            menuSolve.add(erzeugeItem("Minimize pages", null, () -> new Thread(loeser::minimiereSeiten).start()));
            menuSolve.add(erzeugeItem("Heuristic", null, () -> new Thread(loeser::loeseMitHeuristik).start()));
            menuBar.add(menuSolve);
        }
        return menuBar;
    }

    private static JMenuItem erzeugeItem(String text, KeyStroke taste, Runnable aktion) {
        JMenuItem item = new JMenuItem(text);
        item.setAccelerator(taste);
        // The listener ignores the event itself and just runs the action on the event thread.
        item.addActionListener(e -> aktion.run());
        return item;
    }

    private void neuerGraph() {
        // All three are replaced together so the new solver and every view work on the same new
        // graph; the old undo history stays tied to the old graph.
        graph = new Graph();
        aktionManager = new AktionManager();
        loeser = new Loeser(graph, this);
        for (GraphGUI gui : getGraphGUIs()) {
            gui.setGraph(graph);
            gui.setAktionManager(aktionManager);
        }
        aktualisiereDarstellung();
    }

    private void neueAnsicht() {
        // The new view shares the current graph and undo manager, so an action done in either view
        // can be undone from this menu.
        GraphGUI gui = new GraphGUI(this, aktionManager);
        gui.setGraph(graph);
        getGraphGUIs().add(gui);
        gui.getFrame().setVisible(true);
    }

    public void aktualisiereDarstellung() {
        // Only the edge step is asked to draw, so nodes and edges are both recomputed before any
        // view repaints.
        berechneDarstellungKnoten(false);
        berechneDarstellungKanten(true);
    }

    public void berechneDarstellungKnoten(boolean zeichnen) {
        // Height goes before width, matching the order of Graph.berechneDarstellungKnoten's
        // parameters.
        graph.berechneDarstellungKnoten(getHauptansicht().getHeight(), getHauptansicht().getWidth());
        if (zeichnen) {
            getGraphGUIs().forEach(GraphGUI::repaint);
        }
    }

    public void berechneDarstellungKanten(boolean zeichnen) {
        getGraphGUIs().forEach(gui -> gui.berechneDarstellungKanten(zeichnen));
    }

    /**
     * Die Darstellung wird in der Größe der Hauptansicht berechnet, jede Ansicht
     * skaliert sie auf ihre eigene Größe.
     * 
     * The layout is computed at the main view's size, each view scales it to its
     * own size.
     */
    public void setTransform() {
        // Width is passed before height here.
        getGraphGUIs().forEach(gui -> gui.setTransform(getHauptansicht().getWidth(), getHauptansicht().getHeight()));
    }

    /**
     * Der Löser ruft aus seinem eigenen Thread: die Leisten ändern die Seitenlisten,
     * die paint liest, daher geschieht es im Event-Thread.
     * 
     * The solver calls from its own thread: the strips change the page lists that
     * paint reads, so this happens on the event thread.
     */
    public void aktualisiereLeisten() {
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                // invokeAndWait blocks the solver's thread until the strips are rebuilt. The
                // re-entered call then runs on the event thread and takes the branch below.
                SwingUtilities.invokeAndWait(this::aktualisiereLeisten);
            } catch (InterruptedException | InvocationTargetException e) {
                // An interrupt or a failure inside the refresh is printed, and the call returns
                // without retrying.
                e.printStackTrace();
            }
            return;
        }
        getGraphGUIs().forEach(GraphGUI::aktualisiereLeisten);
    }

    public void blockiereGUI(boolean blockiert) {
        // Every menu of the bar is switched, including Edit, so undo and redo are unavailable
        // while blocked.
        getGraphGUIs().forEach(gui -> gui.setGuiBlockiert(blockiert));
        for (int i = 0; i < getMenu().getMenuCount(); i++) {
            getMenu().getMenu(i).setEnabled(!blockiert);
        }
    }
}
