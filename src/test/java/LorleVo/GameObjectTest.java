/*
 * Checks GameObject transforms and hit tests without a GL context, building small scenes under the
 * static ROOT and clearing ROOT's children after each test. It covers global position, rotation
 * and scale through a parent, reparenting that keeps the world placement, destruction of a
 * subtree, hit tests on polygons, circles and lines, the segment helpers in CollisionUtil, and one
 * full lap of an Orbital.
 */
package LorleVo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The scene graph and the hit tests that the engine's collisions rest on.
 */
class GameObjectTest {

  @AfterEach
  void clearScene() {
    // Copies first, since each destroy removes the child from ROOT's children.
    for (GameObject child : new ArrayList<>(GameObject.ROOT.getChildren())) {
      child.destroy();
    }
  }

  @Test
  void sceneGraphComposesAndKeepsWorldPlacementWhenReparented() {
    GameObject parent = new GameObject(GameObject.ROOT);
    parent.setPosition(1, 0);
    parent.setRotation(90);
    parent.setScale(2);
    GameObject child = new GameObject(parent);
    child.setPosition(1, 0);
    child.setRotation(300);
    child.setScale(1.5);

    // Worked through: the child's (1, 0) scaled by 2 is (2, 0), rotated by 90 is (0, 2), and moved
    // by the parent's (1, 0) is (1, 2). The rotation 90 + 300 = 390 wraps to 30, and the scale is
    // 2 * 1.5 = 3.
    assertArrayEquals(new double[] {1, 2}, child.getGlobalPosition(), 1e-9);
    assertEquals(30, child.getGlobalRotation(), 1e-9, "within one turn");
    assertEquals(3, child.getGlobalScale(), 1e-9);
    // Local (1/3, 0) times scale 3 is (1, 0), turned 30 degrees to (cos 30°, 0.5), then moved by
    // (1, 2).
    assertArrayEquals(new double[] {1 + Math.cos(Math.PI / 6), 2.5}, child.convertToGlobal(new double[] {1.0 / 3, 0}), 1e-9);

    GameObject other = new GameObject(GameObject.ROOT);
    other.setPosition(-2, 1);
    other.setRotation(-45);
    other.setScale(0.5);
    // Each global value below must equal the one before the move, so reparenting has to recompute
    // the child's local transform.
    child.setParent(other);
    assertSame(other, child.getParent());
    assertFalse(parent.getChildren().contains(child));
    assertArrayEquals(new double[] {1, 2}, child.getGlobalPosition(), 1e-9);
    assertEquals(30, child.getGlobalRotation(), 1e-9);
    assertEquals(3, child.getGlobalScale(), 1e-9);
    assertArrayEquals(new double[] {1 + Math.cos(Math.PI / 6), 2.5}, child.convertToGlobal(new double[] {1.0 / 3, 0}), 1e-9);
  }

  @Test
  void destroyTakesTheWholeSubtreeOut() {
    GameObject parent = new GameObject(GameObject.ROOT);
    GameObject child = new GameObject(parent);
    GameObject grandchild = new CircularGameObject(child, Colors.red, null);
    GameObject sibling = new GameObject(GameObject.ROOT);

    // Destroying the middle node drops it and its descendants from ALL_OBJECTS and unlinks it from
    // its parent, while the parent and the sibling stay.
    child.destroy();
    assertFalse(GameObject.ALL_OBJECTS.contains(child));
    assertFalse(GameObject.ALL_OBJECTS.contains(grandchild));
    assertFalse(parent.getChildren().contains(child));
    assertTrue(GameObject.ALL_OBJECTS.contains(parent));
    assertTrue(GameObject.ALL_OBJECTS.contains(sibling));
  }

  @Test
  void polygonHitTestWorksInWorldCoordinates() {
    List<double[]> diamond = List.of(new double[] {0, 1}, new double[] {1, 0}, new double[] {0, -1},
        new double[] {-1, 0});
    GameObject holder = new GameObject(GameObject.ROOT);
    holder.setPosition(5, 5);
    PolygonalGameObject polygon = new PolygonalGameObject(holder, diamond, Colors.red, null);

    assertTrue(polygon.containsPoint(new double[] {5.2, 5.1}), "inside");
    // Local (0.2, 0.1) would lie inside, so this point tells world coordinates from local ones.
    assertFalse(polygon.containsPoint(new double[] {0.2, 0.1}), "its local place is not its world one");
    assertTrue(polygon.containsPoint(new double[] {5.5, 5.5}), "on an edge");
    // Points at the height of a vertex are the delicate cases for a crossing count: (5, 5) lies
    // level with local vertices (-1, 0) and (1, 0) inside the shape, and (3, 5) lies level with
    // them outside it.
    assertTrue(polygon.containsPoint(new double[] {5, 5}), "level with a vertex, inside");
    assertFalse(polygon.containsPoint(new double[] {3, 5}), "level with two vertices, outside");
    // Local (0.9, 0.9) gives |x| + |y| = 1.8, which is more than 1, so the point is outside the
    // diamond.
    assertFalse(polygon.containsPoint(new double[] {5.9, 5.9}), "beside an edge");
    assertTrue(holder.containsPoint(new double[] {5.2, 5.1}), "a parent contains what a child does");
    // A plain GameObject has no shape of its own, so only containsPoint, which includes children,
    // finds the diamond.
    assertFalse(holder.containsPointSelf(new double[] {5.2, 5.1}));

    // A U open at the top: a ray from its left arm crosses three edges.
    List<double[]> u = List.of(new double[] {0, 0}, new double[] {3, 0}, new double[] {3, 3}, new double[] {2, 3},
        new double[] {2, 1}, new double[] {1, 1}, new double[] {1, 3}, new double[] {0, 3});
    PolygonalGameObject concave = new PolygonalGameObject(GameObject.ROOT, u, Colors.red, null);
    assertTrue(concave.containsPoint(new double[] {0.5, 2}), "inside a concave polygon");
  }

  @Test
  void circleOptimisedTestGoesByRadius() {
    CircularGameObject circle = new CircularGameObject(GameObject.ROOT, 1, Colors.red, null);
    circle.setPosition(2, 0);
    // Halfway along the first of the 32 edges, just outside the polygon but inside the radius.
    double angle = Math.PI / 32;
    // Each edge's midpoint lies cos(π/32) ≈ 0.9952 from the centre, so a radius of 0.999 falls
    // between the polygon and the true circle.
    double[] nearRim = {2 + 0.999 * Math.cos(angle), 0.999 * Math.sin(angle)};
    assertFalse(circle.containsPoint(nearRim));
    assertTrue(circle.containsPointOptimised(nearRim));
    assertTrue(circle.containsPointOptimised(new double[] {2, 0.5}));
    // Radius 1 around (2, 0) reaches up to y 1, so 1.01 is outside.
    assertFalse(circle.containsPointOptimised(new double[] {2, 1.01}));
  }

  @Test
  void linesAndSegmentsMeetOnlyWhereTheyCross() {
    assertTrue(CollisionUtil.pointOnLine(0, 0, 4, 0, 1, 0));
    assertFalse(CollisionUtil.pointOnLine(0, 0, 4, 0, 5, 0), "past the end");
    assertFalse(CollisionUtil.pointOnLine(0, 0, 4, 0, 1, 0.1), "beside the line");
    LineGameObject line = new LineGameObject(GameObject.ROOT, 0, 0, 4, 0, Colors.red);
    assertTrue(line.containsPoint(new double[] {2, 0}));

    assertTrue(CollisionUtil.linesIntersect(0, 0, 2, 2, 0, 2, 2, 0), "crossing");
    // The lines through these segments meet at (1.5, 1.5), past the end of both segments.
    assertFalse(CollisionUtil.linesIntersect(0, 0, 1, 1, 3, 0, 2, 1), "apart");
    assertFalse(CollisionUtil.linesIntersect(0, 0, 2, 0, 0, 1, 2, 1), "parallel");
  }

  @Test
  void orbitalReturnsToItsFirstPositionAfterALap() {
    Orbital moon = new Orbital(GameObject.ROOT, 2, 4, 0.1, Colors.red, null);
    // The first update puts the moon on its orbit of radius 2; the lap is counted from there.
    moon.update(0);
    double[] first = moon.getPosition();
    assertEquals(2, Math.hypot(first[0], first[1]), 1e-9);
    // Speed 4 gives 128 steps a lap, so none of the next 127 positions may equal the first.
    for (int i = 0; i < 127; i++) {
      moon.update(0);
      assertFalse(first[0] == moon.getPosition()[0] && first[1] == moon.getPosition()[1]);
    }
    moon.update(0);
    // The 128th step must land exactly on the first position, since no tolerance is given.
    assertArrayEquals(first, moon.getPosition());
  }
}
