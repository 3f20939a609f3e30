/*
 * Drives the whole program as a user would. Each test starts a fresh main window, sends synthetic
 * mouse events to a view, clicks menu and popup items and answers dialogs by pressing their
 * buttons, then checks the program's graph. Everything that touches Swing runs through
 * invokeAndWait, and waits poll until a condition holds and then flush the event queue. The graph
 * is read through reflection each time, because New graph replaces it. Helpers build nodes and
 * pages straight in that graph and then refresh strips and layout as the menu actions do.
 */
package uni.wue.boem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Kante;
import uni.wue.boem.daten.Knoten;
import uni.wue.boem.daten.Seite;

/**
 * Die Aufgaben des Benutzers, vom Start des Programms aus, mit Maus, Menüs und Dialogen.
 * 
 * The user's jobs, from the program's start, through mouse, menus and dialogs.
 */
public class GraphGUIManagerTest {
    private GraphGUIManager manager;

    private GraphGUI gui;

    private Knoten[] k;

    private Seite[] s;

    @Before
    public void starten() throws Exception {
        // The manager is built and shown on the event thread. The test then waits until the main
        // view is really on screen, so its sizes and positions are valid.
        SwingUtilities.invokeAndWait(() -> {
            manager = new GraphGUIManager();
            manager.getFrame().setVisible(true);
        });
        gui = manager.getGraphGUIs().getFirst();
        warteBis(gui::isShowing);
    }

    @After
    public void schliessen() throws Exception {
        // Disposing every window also closes any dialog or extra view a test left open.
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    private Graph graph() throws Exception {
        // Read by reflection on each call, because the field is private and New graph assigns a
        // new graph.
        Field feld = GraphGUIManager.class.getDeclaredField("graph");
        feld.setAccessible(true);
        return (Graph) feld.get(manager);
    }

    /** Knoten und Seiten direkt im Graphen des Programms. */
    private void aufbauen(int knoten, int seiten) throws Exception {
        k = new Knoten[knoten];
        for (int i = 0; i < knoten; i++) {
            // Nodes are created and added one at a time, so they get numbers 0, 1 and so on in
            // spine order.
            k[i] = graph().knotenErzeugen();
            graph().knotenHinzufuegen(k[i]);
        }
        s = new Seite[seiten];
        for (int i = 0; i < seiten; i++) {
            s[i] = graph().seiteErzeugen(false);
            // Inserting at index i keeps page i at position i, numbered i, and no colour dialog is
            // shown.
            graph().seiteHinzufuegen(s[i], i);
        }
    }

    private void aktualisieren() throws Exception {
        // Strips first, then layout, as the Undo menu action does; this is needed after the graph
        // is changed directly.
        SwingUtilities.invokeAndWait(() -> {
            manager.aktualisiereLeisten();
            manager.aktualisiereDarstellung();
        });
    }

    private static void warteBis(BooleanSupplier bedingung) throws Exception {
        // Polls every 50 ms, at most 600 times, so about 30 seconds pass before the assertion
        // fails.
        for (int i = 0; i < 600 && !bedingung.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(bedingung.getAsBoolean());
        // Once the condition holds, a short pause and an empty invokeAndWait let events already
        // queued run.
        Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void maus(GraphGUI ansicht, int art, Point p, int knopf) throws Exception {
        // The event is dispatched straight to the view with click count 1 and no modifiers,
        // bypassing the real mouse.
        SwingUtilities.invokeAndWait(() -> ansicht.dispatchEvent(new MouseEvent(ansicht, art, 0, 0, p.x, p.y, 1, false, knopf)));
    }

    private void rechtsklick(Point p) throws Exception {
        maus(gui, MouseEvent.MOUSE_CLICKED, p, MouseEvent.BUTTON3);
    }

    /** Zeigt mit der Maus auf den Punkt und klickt links. */
    private void zeigenUndKlicken(Point p) throws Exception {
        // The move comes first so the view can highlight what lies under the pointer before the
        // click acts on it.
        maus(gui, MouseEvent.MOUSE_MOVED, p, MouseEvent.NOBUTTON);
        maus(gui, MouseEvent.MOUSE_CLICKED, p, MouseEvent.BUTTON1);
    }

    /** Ein sichtbares Element des Typs, das die Bedingung erfüllt, sonst null. */
    private static <T extends Component> T finde(Class<T> typ, Predicate<T> bedingung) {
        for (Window w : Window.getWindows()) {
            // Only showing windows are searched, depth-first in component order, and the first
            // match wins.
            T t = w.isShowing() ? finde(w, typ, bedingung) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static <T extends Component> T finde(Container c, Class<T> typ, Predicate<T> bedingung) {
        for (Component kind : c.getComponents()) {
            if (typ.isInstance(kind) && kind.isShowing() && bedingung.test(typ.cast(kind))) {
                return typ.cast(kind);
            }
            T t = kind instanceof Container ? finde((Container) kind, typ, bedingung) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static AbstractButton knopf(Class<? extends AbstractButton> typ, String text) {
        return finde(typ, b -> text.equals(b.getText()));
    }

    /** Wählt einen Punkt des offenen Kontextmenüs, wie es ein Mausklick tut. */
    private static void klicke(String text) throws Exception {
        AbstractButton punkt = knopf(JMenuItem.class, text);
        assertNotNull(text, punkt);
        SwingUtilities.invokeAndWait(() -> {
            // Clearing the selected path closes the open popup, as a real click would, before the
            // item fires.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            punkt.doClick();
        });
    }

    /** Wählt einen Punkt des Kontextmenüs, der einen Dialog öffnet, und beantwortet ihn. */
    private static void klickeMitDialog(String text, String antwort) throws Exception {
        AbstractButton punkt = knopf(JMenuItem.class, text);
        assertNotNull(text, punkt);
        // invokeLater is used because the item opens a modal dialog and doClick does not return
        // until that dialog closes; invokeAndWait would hang here.
        SwingUtilities.invokeLater(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            punkt.doClick();
        });
        // The answer button is searched among all showing windows, so it is found in the dialog
        // once the dialog appears.
        warteBis(() -> knopf(JButton.class, antwort) != null);
        SwingUtilities.invokeAndWait(knopf(JButton.class, antwort)::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    private void menuPunkt(String text) throws Exception {
        for (Component menu : manager.getFrame().getJMenuBar().getComponents()) {
            for (Component punkt : ((JMenu) menu).getMenuComponents()) {
                // Every matching item in every menu of the main bar is clicked. Minimize pages and
                // Heuristic return at once because they start their own thread.
                if (text.equals(((JMenuItem) punkt).getText())) {
                    SwingUtilities.invokeAndWait(((JMenuItem) punkt)::doClick);
                }
            }
        }
    }

    private GraphGUI neueAnsicht() throws Exception {
        menuPunkt("New view");
        // The new view is second in the manager's list.
        GraphGUI zweite = manager.getGraphGUIs().get(1);
        warteBis(zweite::isShowing);
        return zweite;
    }

    /** Der tiefste Punkt des Bogens einer Kante unter dem Buchrücken. */
    private Point aufBogen(Knoten a, Knoten b) {
        Point p = a.getKreis().getMittelpunkt();
        Point q = b.getKreis().getMittelpunkt();
        // Scales the spine distance by the view's height-to-width ratio and goes half that below
        // the spine. In an 800 by 600 view with centres at x 200 and 600 and y 300, hoehe is 300
        // and the point is (400, 450).
        int hoehe = gui.getHeight() * Math.abs(q.x - p.x) / gui.getWidth();
        return new Point((p.x + q.x) / 2, p.y + hoehe / 2);
    }

    @Test
    public void startOeffnetHauptfensterMitBuchUndMenue() {
        assertEquals(CommonSettings.WINDOW_SIZE_START, manager.getFrame().getSize());
        assertEquals(3, manager.getFrame().getJMenuBar().getMenuCount());
        assertTrue(SwingUtilities.isDescendingFrom(gui.getBuch(), manager.getFrame()));
        // Two children of the book each contain a page strip, one for each side of the spine.
        assertEquals(2, Arrays.stream(gui.getBuch().getComponents()).filter(c -> finde((Container) c, SeitenLeiste.class, l -> true) != null).count());
    }

    @Test
    public void rechtsklickKnotenHinzufuegenUndRueckgaengig() throws Exception {
        // A right click on empty space opens the context menu.
        rechtsklick(new Point(50, 50));
        klicke("Add node");
        assertEquals(1, graph().anzahlKnoten());

        menuPunkt("Undo");
        assertEquals(0, graph().anzahlKnoten());
        menuPunkt("Redo");
        assertEquals(1, graph().anzahlKnoten());
    }

    @Test
    public void seiteHinzufuegenMitFarbwahlAbbruchFuegtNichtsHinzu() throws Exception {
        rechtsklick(new Point(50, 50));
        klickeMitDialog("Add page", "OK");
        assertEquals(1, graph().anzahlSeiten());
        // A new page goes into the list of pages below the spine.
        assertEquals(Arrays.asList(graph().getSeiten()), gui.getSeitenUnten());

        rechtsklick(new Point(50, 50));
        // Cancelling the colour chooser adds no page.
        klickeMitDialog("Add page", "Cancel");
        assertEquals(1, graph().anzahlSeiten());
    }

    @Test
    public void seiteLoeschenVerschiebtIhreKantenUndRueckgaengig() throws Exception {
        aufbauen(2, 2);
        Kante a = new Kante(k[0], k[1], s[0]);
        aktualisieren();
        rechtsklick(new Point(50, 50));
        // With the default choices the dialog removes the first page and moves its edges to the
        // second.
        klickeMitDialog("Remove page", "OK");
        assertArrayEquals(new Seite[] { s[1] }, graph().getSeiten());
        assertEquals(s[1], graph().getSeiteMitKante(a));

        menuPunkt("Undo");
        // Undo puts the page back at its old position and the edge back on it.
        assertEquals(0, graph().getIndexDerSeite(s[0]));
        assertEquals(s[0], graph().getSeiteMitKante(a));
    }

    @Test
    public void kanteHinzufuegenPerDialogUndRueckgaengig() throws Exception {
        aufbauen(2, 1);
        aktualisieren();
        rechtsklick(new Point(50, 50));
        // The default choices give an edge from the first to the second node on the only page.
        klickeMitDialog("Add edge", "OK");
        assertEquals(1, s[0].getKanten().size());
        // The new edge is the only one on the page and at k[1], so both lists are equal.
        assertEquals(s[0].getKanten(), k[1].getKanten());

        menuPunkt("Undo");
        assertTrue(s[0].getKanten().isEmpty() && k[0].getKanten().isEmpty());
    }

    @Test
    public void hervorgehobeneKanteSpringtAufDieAndereSeite() throws Exception {
        aufbauen(2, 2);
        Kante a = new Kante(k[0], k[1], s[0]);
        aktualisieren();
        Point p = aufBogen(k[0], k[1]);
        // A point 40 pixels above the arc's lowest point lies inside the arc but not on it, so a
        // click there must not move the edge.
        Point innen = new Point(p.x, p.y - 40);
        zeigenUndKlicken(innen);
        assertEquals(s[0], graph().getSeiteMitKante(a));

        zeigenUndKlicken(p);
        // With only two pages, a click on the arc moves the edge to the other page without a menu.
        assertEquals(s[1], graph().getSeiteMitKante(a));
        menuPunkt("Undo");
        assertEquals(s[0], graph().getSeiteMitKante(a));
    }

    @Test
    public void verschiebeMenueNimmtDieGewaehlteSeiteNachGeloeschterSeite() throws Exception {
        aufbauen(2, 4);
        // Removing s[0] directly leaves pages 1, 2 and 3, so positions and numbers no longer
        // match.
        graph().seiteLoeschen(s[0], s[1]);
        Kante a = new Kante(k[0], k[1], s[1]);
        aktualisieren();
        Point p = aufBogen(k[0], k[1]);
        zeigenUndKlicken(p);
        // Entries are labelled by page number, so the entry labelled 2 must pick s[2], which sits
        // at position 1.
        klicke("2");
        assertEquals(s[2], graph().getSeiteMitKante(a));
    }

    @Test
    public void hervorgehobeneKanteLoeschenUndRueckgaengig() throws Exception {
        aufbauen(2, 1);
        Kante a = new Kante(k[0], k[1], s[0]);
        aktualisieren();
        Point p = aufBogen(k[0], k[1]);
        // Hovering first highlights the edge; the right click then offers Remove edge.
        maus(gui, MouseEvent.MOUSE_MOVED, p, MouseEvent.NOBUTTON);
        rechtsklick(p);
        klicke("Remove edge");
        assertTrue(s[0].getKanten().isEmpty());

        menuPunkt("Undo");
        assertEquals(List.of(a), s[0].getKanten());
    }

    @Test
    public void knotenZiehenOrdnetNeuUndBoegenFolgen() throws Exception {
        aufbauen(3, 1);
        new Kante(k[0], k[1], s[0]);
        aktualisieren();
        Point p = k[0].getKreis().getMittelpunkt().getLocation();
        maus(gui, MouseEvent.MOUSE_PRESSED, p, MouseEvent.BUTTON1);
        // Drags in steps of 40 pixels until 20 pixels from the right edge, so the node passes both
        // other nodes.
        for (; p.x < gui.getWidth() - 20; p.x += 40) {
            maus(gui, MouseEvent.MOUSE_DRAGGED, p, MouseEvent.NOBUTTON);
        }
        maus(gui, MouseEvent.MOUSE_RELEASED, p, MouseEvent.BUTTON1);
        assertEquals(2, graph().getIndexDesKnoten(k[0]));

        // After the move the arc runs from k[1] to k[0]. Finding Remove edge at the arc's new
        // lowest point shows that the arc followed the node.
        maus(gui, MouseEvent.MOUSE_MOVED, aufBogen(k[1], k[0]), MouseEvent.NOBUTTON);
        rechtsklick(aufBogen(k[1], k[0]));
        assertNotNull(knopf(JMenuItem.class, "Remove edge"));
        menuPunkt("Undo");
        assertEquals(0, graph().getIndexDesKnoten(k[0]));
    }

    @Test
    public void seitenLeisteSchaltetSeitenObenAnUndAb() throws Exception {
        aufbauen(0, 2);
        aktualisieren();
        assertEquals(Arrays.asList(s), gui.getSeitenUnten());
        assertTrue(gui.getSeitenOben().isEmpty());

        // The first strip found in component order is the one above the spine.
        SeitenLeiste oben = finde(SeitenLeiste.class, l -> true);
        SwingUtilities.invokeAndWait(((AbstractButton) oben.getComponent(0))::doClick);
        assertEquals(List.of(s[0]), gui.getSeitenOben());
        SwingUtilities.invokeAndWait(((AbstractButton) oben.getComponent(0))::doClick);
        assertTrue(gui.getSeitenOben().isEmpty());

        SwingUtilities.invokeAndWait(((AbstractButton) oben.getComponent(1))::doClick);
        // Deleting a page that is switched on above the spine and then refreshing drops it from
        // that list; the list below keeps only the remaining page.
        graph().seiteLoeschen(s[1], s[0]);
        aktualisieren();
        assertTrue(gui.getSeitenOben().isEmpty());
        assertEquals(List.of(s[0]), gui.getSeitenUnten());
    }

    /** Vier Knoten, 0-2 und 1-3 kreuzen sich auf Seite 0, 0-3 liegt auf Seite 1. */
    private void kreuzendeKanten() throws Exception {
        // With spine order 0, 1, 2, 3, the edges 0-2 and 1-3 interleave on one page, giving
        // exactly one crossing.
        aufbauen(4, 2);
        new Kante(k[0], k[2], s[0]);
        new Kante(k[1], k[3], s[0]);
        new Kante(k[0], k[3], s[1]);
        aktualisieren();
        assertEquals(1, graph().zaehleKreuzungen());
    }

    /** Startet den Löser über das Menü und wartet, bis er die Ansichten wieder freigibt. */
    private void loesen(String text) throws Exception {
        JMenu menu = manager.getFrame().getJMenuBar().getMenu(2);
        menuPunkt(text);
        // The solver blocks the menus while it runs, so waiting for them to be disabled and then
        // enabled again marks its end.
        warteBis(() -> !menu.isEnabled());
        warteBis(menu::isEnabled);
    }

    @Test
    public void seitenMinimierenLegtAlleKantenKreuzungsfrei() throws Exception {
        kreuzendeKanten();
        loesen("Minimize pages");
        assertEquals(0, graph().zaehleKreuzungen());
        assertEquals(2, graph().anzahlSeiten());
        // Afterwards s[1] is no longer in the graph, while the number of pages is still two.
        assertEquals(-1, graph().getIndexDerSeite(s[1]));
    }

    @Test
    public void heuristikSetztAlleKnotenZurueckUndLegtKreuzungsfrei() throws Exception {
        kreuzendeKanten();
        loesen("Heuristic");
        assertEquals(0, graph().zaehleKreuzungen());
        // Nach k0 hat k1 die höchste Priorität und steht daher direkt rechts neben k0.
        assertEquals(graph().getKnoten().indexOf(k[0]) + 1, graph().getKnoten().indexOf(k[1]));
        assertTrue(graph().getKnoten().containsAll(Arrays.asList(k)));
        assertEquals(4, graph().anzahlKnoten());
    }

    @Test
    public void heuristikMitEinemKnotenAendertNichtsUndBlockiertNicht() throws Exception {
        aufbauen(1, 0);
        aktualisieren();
        menuPunkt("Heuristic");
        // A fixed pause stands in for the wait used in loesen, as that wait would fail if the
        // menus were never disabled.
        Thread.sleep(500);
        assertTrue(manager.getFrame().getJMenuBar().getMenu(2).isEnabled());
        assertEquals(List.of(k[0]), graph().getKnoten());
        rechtsklick(new Point(50, 50));
        // The context menu still opening shows the view was not left blocked.
        assertNotNull(knopf(JMenuItem.class, "Add node"));
    }

    @Test
    public void neueAnsichtTeiltDenGraphenUndVerlaesstDieListeBeimSchliessen() throws Exception {
        GraphGUI zweite = neueAnsicht();
        maus(zweite, MouseEvent.MOUSE_CLICKED, new Point(50, 50), MouseEvent.BUTTON3);
        klicke("Add node");
        assertEquals(1, graph().anzahlKnoten());

        // The window is closed by a window-closing event, as the title bar would close it.
        SwingUtilities.invokeAndWait(() -> zweite.getFrame().dispatchEvent(new WindowEvent(zweite.getFrame(), WindowEvent.WINDOW_CLOSING)));
        // Only the main view is left in the list, and the main window stays open.
        assertEquals(List.of(gui), manager.getGraphGUIs());
        assertTrue(manager.getFrame().isShowing());
    }

    @Test
    public void neuerGraphIstLeerMitNeuerHistorie() throws Exception {
        rechtsklick(new Point(50, 50));
        klicke("Add node");
        // The page is added directly, so only the node addition is in the undo history.
        aufbauen(0, 1);
        aktualisieren();
        Graph alt = graph();

        menuPunkt("New graph");
        assertNotSame(alt, graph());
        assertEquals(0, graph().anzahlKnoten() + graph().anzahlSeiten());
        assertTrue(gui.getSeitenUnten().isEmpty());
        // Undo after New graph works on the new, empty history, so the old graph keeps its node.
        menuPunkt("Undo");
        assertEquals(1, alt.anzahlKnoten());

        rechtsklick(new Point(50, 50));
        klicke("Add node");
        // Adding still works with the new undo manager and solver.
        assertEquals(1, graph().anzahlKnoten());
    }

    @Test
    public void verkleinerteAnsichtTrifftKnotenUnterDemZeiger() throws Exception {
        aufbauen(2, 0);
        aktualisieren();
        GraphGUI zweite = neueAnsicht();
        SwingUtilities.invokeAndWait(() -> zweite.getFrame().setSize(400, 300));
        // Waits for the resize to reach the view before scaling.
        warteBis(() -> zweite.getWidth() <= 400);

        Point p = k[1].getKreis().getMittelpunkt();
        // The layout is computed at the main view's size, so a point there is scaled to the
        // smaller view by the width and height ratios.
        Point skaliert = new Point(p.x * zweite.getWidth() / gui.getWidth(), p.y * zweite.getHeight() / gui.getHeight());
        maus(zweite, MouseEvent.MOUSE_CLICKED, skaliert, MouseEvent.BUTTON3);
        klicke("Remove node");
        // The click hits k[1], so only k[0] is left.
        assertEquals(List.of(k[0]), graph().getKnoten());
    }
}
