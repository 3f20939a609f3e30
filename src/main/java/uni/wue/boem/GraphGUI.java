/*
 * Shows a graph as a Swing panel split by a horizontal middle line, with the edges of the first
 * half of the graph's pages drawn above it, the rest below it, and the nodes drawn on top.
 * setGraph splits the pages into the upper and lower lists, which feed both this panel and the two
 * page strips built in getBuch. Mouse handlers convert screen points into model coordinates by
 * undoing the scale from getTransform, then act on the graph. Pressing picks a node, dragging
 * moves it along the middle line, and releasing drops it. Moving the pointer highlights the
 * nearest edge, a left click moves that edge to another page, and a right click opens an edit
 * menu. Each edit runs between aktionManager.starteNeueAktion and beendeAktiveAktion, then asks
 * main to refresh the display.
 */
package uni.wue.boem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.AffineTransform;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import uni.wue.boem.aktionen.AktionManager;
import uni.wue.boem.aktionen.BearbeiteKanteAktion;
import uni.wue.boem.aktionen.BearbeiteKnotenAktion;
import uni.wue.boem.aktionen.BearbeiteSeitenAktion;
import uni.wue.boem.aktionen.BewegeKanteAktion;
import uni.wue.boem.aktionen.BewegungeKnotenAktion;
import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Kante;
import uni.wue.boem.daten.Knoten;
import uni.wue.boem.daten.Seite;
import uni.wue.boem.elemente.ColorIcon;

@SuppressWarnings("serial")
class GraphGUI extends JPanel {
    /**
     * Coordinator that supplies the transform, refreshes every view and keeps the list of open
     * GraphGUIs, from which windowClosing removes this one.
     */
    private final GraphGUIManager main;

    /**
     * Pages whose edges are drawn above the middle line; created lazily and reset to null by
     * setGraph before being refilled.
     */
    private LinkedList<Seite> seitenOben;

    /**
     * Pages whose edges are drawn below the middle line; filled from the second half of the
     * graph's pages.
     */
    private LinkedList<Seite> seitenUnten;

    /**
     * Receives each edit as an action that is started and then ended, in that order, around the
     * graph change.
     */
    private AktionManager aktionManager;

    /**
     * Upper page strip, built lazily by getOben; aktualisiereLeisten and aktualisiereDarstellung
     * use the field directly, so getOben must have run first (through setGraph with a graph, or
     * getBuch).
     */
    private SeitenLeiste oben;

    private SeitenLeiste unten;

    private JPanel buch;

    private JFrame frame;

    /**
     * Enhält den initialen Breitfaktor
     */
    private double transFormWidth = -1;
    /**
     * Enhält den initialen Höhenfaktor
     */
    private double transFormHeight = -1;

    private Graph graph;

    /**
     * Half the panel height in pixels, set on every resize; dragged nodes are placed at this y.
     */
    private int mittlereKoordinate;

    /**
     * Node picked on mouse press, or null; cleared again on release.
     */
    private Knoten knotenInBewegung;

    /**
     * Edge currently highlighted; menu items that move or remove an edge act on this field.
     */
    private Kante nahsteKante;

    /**
     * While true, press, click, move and drag are ignored, but a release still drops a node
     * already picked.
     */
    private boolean guiBlockiert;

    /**
     * False while a popup menu is visible, so the highlighted edge cannot change under an open
     * menu.
     */
    private boolean nahsteKanteFrei = true;

    /**
     * Installs the resize, mouse and motion listeners once; GridLayout and double buffering apply
     * to this panel.
     */
    public GraphGUI(GraphGUIManager main, AktionManager manager) {
        this.main = main;
        this.setLayout(new GridLayout());
        this.setBackground(Color.WHITE);
        this.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        this.aktionManager = manager;

        this.addComponentListener(getCompList());
        this.addMouseListener(getMl());
        this.addMouseMotionListener(getMml());

        this.setDoubleBuffered(true);
    }

    /**
     * The flag true marks the upper strip; the lower one in getUnten gets false.
     */
    private SeitenLeiste getOben() {
        if (oben == null) {
            oben = new SeitenLeiste(this, getSeitenOben(), true);
        }
        return oben;
    }

    private SeitenLeiste getUnten() {
        if (unten == null) {
            unten = new SeitenLeiste(this, getSeitenUnten(), false);
        }
        return unten;
    }

    /**
     * Order matters: super.paint clears the background, the middle line is drawn in pixel
     * coordinates before scaling, then the scale is applied so pages and nodes are drawn in model
     * coordinates. Nodes are drawn last so they sit over the edges.
     */
    @Override
    public void paint(Graphics g2) {
        super.paint(g2);

        Graphics2D g = (Graphics2D) g2;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // zeichnen der Doppelseite
        g.setColor(Color.BLACK);
        // Drawn before g.transform, so the line stays at half the real height at any scale.
        g.drawLine(0, mittlereKoordinate, this.getWidth(), mittlereKoordinate);

        // umrechnen der Koordinaten
        main.setTransform();
        g.transform(getTransform());

        // The page getters never return null because they create their lists on demand, so in
        // practice only a missing graph ends painting here.
        if (graph == null || getSeitenOben() == null || getSeitenUnten() == null) {
            return;
        }

        // Zeichnen der Kannten
        for (Seite seite : getSeitenOben()) {
            graph.zeichneSeite(seite, g, true);
        }
        for (Seite seite : getSeitenUnten()) {
            graph.zeichneSeite(seite, g, false);
        }
        graph.zeichneKnoten(g);

    }

    /**
     * Scales by current size over the reference size from setTransform. For example, a reference
     * of 800x600 and a panel of 1200x300 give 1.5 and 0.5, so a click at (600, 150) maps to model
     * point (400, 300). While either reference value is the -1 default, the identity is returned.
     */
    private AffineTransform getTransform() {
        AffineTransform af = new AffineTransform();

        if (transFormHeight == -1 || transFormWidth == -1) {
            return af;
        }
        // The division is in double because transFormWidth is a double, so narrow panels give
        // fractions rather than 0.
        double transFormX = this.getWidth() / transFormWidth;
        double transFormY = this.getHeight() / transFormHeight;

        af.scale(transFormX, transFormY);
        return af;
    }

    /**
     * Never returns null; the empty list it creates is the one later filled by setGraph.
     */
    public LinkedList<Seite> getSeitenOben() {
        if (seitenOben == null) {
            seitenOben = new LinkedList<Seite>();
        }
        return seitenOben;
    }

    public LinkedList<Seite> getSeitenUnten() {
        if (seitenUnten == null) {
            seitenUnten = new LinkedList<Seite>();
        }
        return seitenUnten;
    }

    /**
     * The first half of the pages, rounded up, goes on top. With 5 pages m is 3, so indices 0 to 2
     * go on top and 3 and 4 below. With 1 page the lower list stays empty. A null graph leaves
     * both lists empty and does not touch the strips.
     */
    public void setGraph(Graph graph) {
        this.graph = graph;
        // Clearing to null makes the getters below create fresh lists instead of appending to the
        // old ones.
        seitenUnten = null;
        seitenOben = null;

        if (graph != null) {
            Seite[] seiten = graph.getSeiten();
            int m = (seiten.length + 1) / 2;
            getSeitenOben().addAll(Arrays.asList(seiten).subList(0, m));
            getSeitenUnten().addAll(Arrays.asList(seiten).subList(m, seiten.length));
            getOben().setGraph(graph, getSeitenOben(), false);
            getUnten().setGraph(graph, getSeitenUnten(), false);
        }
    }

    /**
     * Recomputes the arc shapes of every page for the current panel size. Repainting is queued on
     * the Swing event thread, so the caller can be on any thread.
     */
    public void berechneDarstellungKanten(boolean zeichnen) {
        if (graph == null) {
            return;
        }
        for (Seite seite : getSeitenOben()) {
            graph.berechneDarstellungBoegen(seite, getHeight(), getWidth());
        }
        for (Seite seite : getSeitenUnten()) {
            graph.berechneDarstellungBoegen(seite, getHeight(), getWidth());
        }
        if (zeichnen) {
            SwingUtilities.invokeLater(this::repaint);
        }
    }

    public void setAktionManager(AktionManager manager) {
        this.aktionManager = manager;
    }

    private ComponentListener compList;

    /**
     * Only resizing matters here: it recomputes the middle line and, if a graph is loaded, asks
     * main to redraw.
     */
    private ComponentListener getCompList() {
        if (compList == null) {
            compList = new ComponentListener() {
                @Override
                public void componentShown(ComponentEvent e) {
                }

                @Override
                public void componentResized(ComponentEvent e) {
                    mittlereKoordinate = getHeight() / 2;
                    if (graph != null) {
                        main.aktualisiereDarstellung();
                    }
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                }
            };
        }
        return compList;
    }

    private MouseListener ml;

    private ActionListener al;

    private MouseListener getMl() {
        if (ml == null) {
            ml = new MouseListener() {

                @Override
                public void mouseReleased(MouseEvent e) {
                    // Runs even while the GUI is blocked, so a drag that started earlier is always
                    // finished.
                    legeKnotenAb();
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    if (!guiBlockiert) {
                        AffineTransform af = getTransform();
                        // Undoes the scale; the translation is zero because getTransform only
                        // scales, so subtracting it changes nothing.
                        int x = (int) (e.getX() / af.getScaleX() - af.getTranslateX());
                        int y = (int) (e.getY() / af.getScaleY() - af.getTranslateY());
                        nehmeKnotenAuf(x, y);
                    }
                }

                @Override
                public void mouseExited(MouseEvent e) {

                }

                @Override
                public void mouseEntered(MouseEvent e) {

                }

                // Left and right buttons lead to different edits; a middle click does nothing.
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (graph == null) {
                        return;
                    }
                    if (!guiBlockiert) {
                        AffineTransform af = getTransform();
                        int x = (int) (e.getX() / af.getScaleX() - af.getTranslateX());
                        int y = (int) (e.getY() / af.getScaleY() - af.getTranslateY());
                        if (SwingUtilities.isLeftMouseButton(e)) {
                            verschiebeNahsteKante(x, y);
                        } else if (SwingUtilities.isRightMouseButton(e)) {
                            bearbeiteGraph(x, y);
                        }
                    }

                }

                // The move action starts before the target page is known. With more than two pages
                // a menu lets the user pick one and verschiebeKante ends the action. With exactly
                // two pages the edge jumps to the other page: index 0 goes to 1, anything else
                // goes to 0.
                private void verschiebeNahsteKante(int x, int y) {

                    if (nahsteKante == null) {
                        return;
                    }

                    aktionManager.starteNeueAktion(new BewegeKanteAktion(graph, nahsteKante));
                    if (graph.anzahlSeiten() > 2) {
                        erzeugeMenu(nahsteKante).show(GraphGUI.this, x, y);
                    } else {
                        if (graph.anzahlSeiten() == 2) {
                            if (graph.getIndexDerSeite(graph.getSeiteMitKante(nahsteKante)) == 0) {
                                // Kanten seite springen
                                verschiebeKante(1);
                            } else {
                                verschiebeKante(0);
                            }
                        }

                    }

                }

                // Ends the action begun in verschiebeNahsteKante; zielSeite is a page index in the
                // graph.
                private void verschiebeKante(int zielSeite) {
                    if (nahsteKante == null) {
                        return;
                    }

                    graph.kanteVerschieben(nahsteKante, zielSeite);
                    aktionManager.beendeAktiveAktion();
                    main.aktualisiereDarstellung();
                }

                private void bearbeiteGraph(int x, int y) {

                    erzeugeKontextMenu(x, y).show(GraphGUI.this, x, y);
                }

                // An action is started only when a node was hit and a manager exists, matching the
                // checks in legeKnotenAb.
                private void nehmeKnotenAuf(int x, int y) {
                    if (graph == null) {
                        return;
                    }
                    knotenInBewegung = graph.getGeklicktenKnoten(x, y);
                    if (knotenInBewegung != null && aktionManager != null) {
                        aktionManager.starteNeueAktion(new BewegungeKnotenAktion(graph, knotenInBewegung));
                    }
                }

                // Ends the drag action and re-sorts the nodes, since the drag may have changed
                // their order.
                private void legeKnotenAb() {
                    if (knotenInBewegung == null) {
                        return;
                    }
                    knotenInBewegung = null;
                    if (aktionManager != null) {
                        aktionManager.beendeAktiveAktion();
                    }
                    graph.knotenSortieren();
                    main.aktualisiereDarstellung();
                }

                // Offers only pages that do not already hold the edge; the popup listener keeps
                // nahsteKante fixed while the menu is open.
                private JPopupMenu erzeugeMenu(Kante k) {
                    JPopupMenu menu = new JPopupMenu("Move edge to:");
                    menu.addPopupMenuListener(getPopUpListener());

                    menu.add(new JLabel("move to page: "));
                    menu.addSeparator();

                    for (Seite seite : graph.seitenDieKanteNichtEnthalen(k)) {
                        JMenuItem item = new JMenuItem(seite.toString(), new ColorIcon(seite.getFarbe()));
                        item.addActionListener(getAl());
                        // The action command is the page's index in the graph, which getAl
                        // parses with Integer.parseInt.
                        item.setActionCommand(String.valueOf(graph.getIndexDerSeite(seite)));
                        menu.add(item);
                    }
                    return menu;
                }

                // A single listener serves every item of every move menu, because the target page
                // travels in the action command.
                private ActionListener getAl() {
                    if (al == null) {
                        al = e -> verschiebeKante(Integer.parseInt(e.getActionCommand()));
                    }
                    return al;
                }

                // The menu content depends on the state when it opens. Remove node appears only
                // over a node, Remove page only with more than one page, and the edge items only
                // with at least two nodes and one page. Remove edge additionally needs a
                // highlighted edge.
                private JPopupMenu erzeugeKontextMenu(int x, int y) {

                    JPopupMenu menu = new JPopupMenu("Edit graph:");
                    menu.addPopupMenuListener(getPopUpListener());

                    // Knoten erzeugen
                    JMenuItem itemAddKnoten = new JMenuItem("Add node");
                    itemAddKnoten.addActionListener(e -> {
                        Knoten neuerKnoten = graph.knotenErzeugen();
                        if (neuerKnoten != null) {
                            aktionManager.starteNeueAktion(new BearbeiteKnotenAktion(graph, neuerKnoten, true));
                            aktionManager.beendeAktiveAktion();
                            main.aktualisiereDarstellung();

                        }
                    });
                    menu.add(itemAddKnoten);
                    // Knoten entfernen
                    Knoten k = graph.getGeklicktenKnoten(x, y);
                    if (k != null) {
                        JMenuItem itemDel = new JMenuItem("Remove node");
                        itemDel.addActionListener(e -> {
                            aktionManager.starteNeueAktion(new BearbeiteKnotenAktion(graph, k, false));
                            aktionManager.beendeAktiveAktion();
                            main.aktualisiereDarstellung();
                        });
                        menu.add(itemDel);
                    }

                    menu.addSeparator();

                    // Seite erzeugen
                    JMenuItem itemAddPage = new JMenuItem("Add page");
                    itemAddPage.addActionListener(e -> {

                        // The strips are refreshed between starting and ending the action, so the
                        // new page shows up in them.
                        Seite neueSeite = graph.seiteErzeugen(true);
                        if (neueSeite != null) {
                            aktionManager.starteNeueAktion(new BearbeiteSeitenAktion(graph, neueSeite));
                            aktualisiereLeisten();
                            aktionManager.beendeAktiveAktion();
                        }

                    });
                    menu.add(itemAddPage);

                    if (graph.anzahlSeiten() > 1) {
                        // Seite loeschen
                        JMenuItem itemDel = new JMenuItem("Remove page");
                        itemDel.addActionListener(e -> {
                            // A null first entry means no page was chosen, and nothing is
                            // recorded.
                            Seite[] seitenAuswahl = graph.seitenAuswahl();
                            if (seitenAuswahl[0] != null) {
                                aktionManager.starteNeueAktion(new BearbeiteSeitenAktion(graph, seitenAuswahl));
                                aktualisiereLeisten();
                                aktionManager.beendeAktiveAktion();
                                main.aktualisiereDarstellung();
                            }
                        });
                        menu.add(itemDel);
                    }

                    menu.addSeparator();

                    // Kante erzeugen
                    if (graph.anzahlKnoten() > 1 && graph.anzahlSeiten() > 0) {
                        // create Bogen
                        JMenuItem itemAddKante = new JMenuItem("Add edge");
                        itemAddKante.addActionListener(e -> {
                            Kante neueKante = graph.kanteErzeugen();
                            if (neueKante != null) {
                                aktionManager.starteNeueAktion(new BearbeiteKanteAktion(graph, neueKante, true));
                                aktionManager.beendeAktiveAktion();
                                // Only edge shapes change here, so the edges are recomputed and
                                // repainted instead of doing a full refresh.
                                main.berechneDarstellungKanten(true);
                            }
                        });
                        menu.add(itemAddKante);

                        // delete Kante
                        if (nahsteKante != null) {
                            JMenuItem itemDel = new JMenuItem("Remove edge");
                            itemDel.addActionListener(e -> {
                                // Reads the field when the item is chosen; it still holds the edge
                                // shown when the menu opened, because tracking pauses while a
                                // popup is visible.
                                aktionManager.starteNeueAktion(new BearbeiteKanteAktion(graph, nahsteKante, false));
                                aktionManager.beendeAktiveAktion();
                                main.berechneDarstellungKanten(true);
                            });
                            menu.add(itemDel);
                        }
                    }

                    return menu;
                }

            };
        }
        return ml;
    }

    private MouseMotionListener mml;

    private MouseMotionListener getMml() {
        if (mml == null) {
            mml = new MouseMotionListener() {

                @Override
                public void mouseMoved(MouseEvent e) {
                    // Edge tracking stops while a popup is open, so the highlighted edge matches
                    // the one the menu acts on.
                    if (!guiBlockiert) {
                        AffineTransform af = getTransform();
                        int x = (int) (e.getX() / af.getScaleX() - af.getTranslateX());
                        int y = (int) (e.getY() / af.getScaleY() - af.getTranslateY());
                        if (nahsteKanteFrei) {
                            bestimmeNahsteKante(x, y);
                        }
                    }
                }

                @Override
                public void mouseDragged(MouseEvent e) {
                    // Only x is converted: a dragged node always stays on the middle line.
                    if (!guiBlockiert) {
                        AffineTransform af = getTransform();
                        int x = (int) (e.getX() / af.getScaleX() - af.getTranslateX());
                        bewegeKnoten(x);
                    }
                }

                // The node is moved, the nodes are re-sorted and the node layout is recomputed.
                // The move is then applied again, so the pointer position is the last one set
                // before the edge shapes are recomputed from it.
                private void bewegeKnoten(int x) {
                    if (knotenInBewegung == null) {
                        return;
                    }
                    graph.bewegeKnoten(knotenInBewegung, x, mittlereKoordinate);
                    graph.knotenSortieren();
                    main.berechneDarstellungKnoten(true);
                    graph.bewegeKnoten(knotenInBewegung, x, mittlereKoordinate);
                    main.berechneDarstellungKanten(true);
                }

                // Scores each edge by how far abstandZumRand is from 1 and keeps the lowest score
                // below MINIMUM_DISTANCE_TO_EDGE. For example, values 1.02 and 0.95 give 0.02 and
                // 0.05, so the first edge wins if the limit allows both. Upper pages are measured
                // with true and lower pages with false. On equal scores the strict comparison
                // keeps the edge found first, so upper pages win ties.
                private void bestimmeNahsteKante(int x, int y) {

                    if (graph == null) {
                        return;
                    }

                    double kleinsteDistanz = Double.MAX_VALUE;
                    Kante nahsteKante = null;

                    for (Seite seite : getSeitenOben()) {
                        for (Kante kante : seite.getKanten()) {
                            // Auf Distanz 1 eigentlich
                            double d = Math.abs(kante.getArc().abstandZumRand(x, y, true) - 1);
                            if (d < CommonSettings.MINIMUM_DISTANCE_TO_EDGE && d < kleinsteDistanz) {
                                kleinsteDistanz = d;
                                nahsteKante = kante;
                            }
                        }
                    }
                    for (Seite seite : getSeitenUnten()) {
                        for (Kante kante : seite.getKanten()) {
                            // Auf Distanz 1 eigentlich
                            double d = Math.abs(kante.getArc().abstandZumRand(x, y, false) - 1);
                            if (d < CommonSettings.MINIMUM_DISTANCE_TO_EDGE && d < kleinsteDistanz) {
                                kleinsteDistanz = d;
                                nahsteKante = kante;
                            }
                        }
                    }

                    // The old edge is un-highlighted before the field is replaced, so at most one
                    // edge stays highlighted. A redraw is asked for on every pointer move.
                    if (GraphGUI.this.nahsteKante != null) {
                        graph.kanteHervorheben(GraphGUI.this.nahsteKante, false);
                    }
                    GraphGUI.this.nahsteKante = nahsteKante;
                    if (nahsteKante != null) {
                        graph.kanteHervorheben(nahsteKante, true);
                    }
                    main.aktualisiereDarstellung();

                }

            };
        }
        return mml;
    }

    /**
     * Requires both strips to exist; the third argument is false for the upper strip and true for
     * the lower one.
     */
    public void aktualisiereLeisten() {
        oben.setGraph(graph, seitenOben, false);
        unten.setGraph(graph, seitenUnten, true);
    }

    /**
     * Built once: this panel sits in the centre, with the upper and lower strips in horizontally
     * scrolling panes to the north and south.
     */
    public JPanel getBuch() {
        if (buch == null) {
            buch = new JPanel(new BorderLayout(5, 5));
            buch.add(this, BorderLayout.CENTER);

            JPanel oben = new JPanel(new BorderLayout(5, 5));
            oben.add(new JLabel("  active pages:"), BorderLayout.WEST);
            oben.add(new JScrollPane(getOben(), JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS),
                    BorderLayout.CENTER);

            JPanel unten = new JPanel(new BorderLayout(5, 5));
            unten.add(new JLabel("  active pages:"), BorderLayout.WEST);
            unten.add(new JScrollPane(getUnten(), JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS),
                    BorderLayout.CENTER);

            buch.add(oben, BorderLayout.NORTH);
            buch.add(unten, BorderLayout.SOUTH);
        }
        return buch;
    }

    /**
     * Closing disposes only this window; windowClosing also drops this GUI from main's list, so it
     * stops receiving updates.
     */
    public JFrame getFrame() {
        if (frame == null) {
            frame = new JFrame();
            frame.setLayout(new GridLayout(1, 1));

            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowListener() {

                @Override
                public void windowOpened(WindowEvent e) {


                }

                @Override
                public void windowIconified(WindowEvent e) {


                }

                @Override
                public void windowDeiconified(WindowEvent e) {


                }

                @Override
                public void windowDeactivated(WindowEvent e) {
                }

                @Override
                public void windowClosing(WindowEvent e) {


                    main.getGraphGUIs().remove(GraphGUI.this);

                }

                @Override
                public void windowClosed(WindowEvent e) {


                }

                @Override
                public void windowActivated(WindowEvent e) {


                }
            });

            frame.add(getBuch());
            frame.setSize(CommonSettings.WINDOW_SIZE_START);
        }

        return frame;
    }

    /**
     * Also refreshes both strips, so both must already exist.
     */
    public void aktualisiereDarstellung() {
        main.aktualisiereDarstellung();
        oben.aktualisiereDarstellung();
        unten.aktualisiereDarstellung();

    }

    /**
     * Set by other classes in the package to suspend pointer input, for example while another
     * operation runs.
     */
    void setGuiBlockiert(boolean b) {
        guiBlockiert = b;
    }

    /**
     * Reference size in model units; getTransform scales drawing and input by the current size
     * divided by these values.
     */
    void setTransform(double width, double height) {
        transFormWidth = width;
        transFormHeight = height;
    }

    private PopupMenuListener popUpListener;

    /**
     * Shared by every popup this panel creates. Showing a menu freezes nearest-edge tracking, and
     * both hiding and cancelling release it, so it is released whichever way the menu closes.
     */
    private PopupMenuListener getPopUpListener() {
        if (popUpListener == null) {
            popUpListener = new PopupMenuListener() {

                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    nahsteKanteFrei = false;

                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    nahsteKanteFrei = true;
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                    nahsteKanteFrei = true;
                }
            };
        }
        return popUpListener;
    }

}
