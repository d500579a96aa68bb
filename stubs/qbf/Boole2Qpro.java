/*
 * Stand-in for the boole2qpro converter, written for this project: it turns the boole formula on
 * standard input into a prenex QBF in QDIMACS on standard output (to be solved by depqbf through
 * the CirQit stand-in). Negations are pushed inward, bound variables are renamed apart, the
 * quantifiers are pulled to the front respecting their nesting, free variables go to an outermost
 * existential block, and the matrix is put in CNF with Tseitin variables in the innermost
 * existential block.
 */
package qbf;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Boole2Qpro {

    private static final int VAR = 0, TRUE = 1, FALSE = 2, NOT = 3, AND = 4, OR = 5, FORALL = 6, EXISTS = 7;

    /** A formula node, used both for the parsed formula (names) and for its negation normal form (numbers). */
    private static final class Node {
        final int kind;
        final List<Node> kids;
        String name;        // VAR, parsed
        int lit;            // VAR, normal form: a signed variable number
        List<String> names; // quantifier, parsed
        int[] vars;         // quantifier, normal form

        Node(int kind, List<Node> kids) {
            this.kind = kind;
            this.kids = kids;
        }

        static Node of(int kind, Node... kids) {
            return new Node(kind, new ArrayList<>(Arrays.asList(kids)));
        }

        boolean isConstant() {
            return kind == TRUE || kind == FALSE;
        }
    }

    /** Thrown for malformed input. */
    static final class ParseException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ParseException(String message) {
            super(message);
        }
    }

    /** Recursive-descent parser: or := and ('|' and)*, and := unary ('&' unary)*. */
    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        Node parse() {
            Node formula = or();
            skipSpace();
            if (pos < text.length()) {
                throw error("unexpected '" + text.charAt(pos) + "'");
            }
            return formula;
        }

        private Node or() {
            Node first = and();
            if (!peek('|')) {
                return first;
            }
            Node result = Node.of(OR, first);
            while (eat('|')) {
                result.kids.add(and());
            }
            return result;
        }

        private Node and() {
            Node first = unary();
            if (!peek('&')) {
                return first;
            }
            Node result = Node.of(AND, first);
            while (eat('&')) {
                result.kids.add(unary());
            }
            return result;
        }

        private Node unary() {
            if (eat('!')) {
                return Node.of(NOT, unary());
            }
            if (eat('(')) {
                if (eat(')')) {
                    return Node.of(TRUE); // "( )" is read as true
                }
                Node inner = or();
                expect(')');
                return inner;
            }
            String word = word();
            if (word.isEmpty()) {
                throw error(pos < text.length() ? "unexpected '" + text.charAt(pos) + "'" : "unexpected end of input");
            }
            if ((word.equals("forall") || word.equals("exists")) && eat('[')) {
                List<String> names = new ArrayList<>();
                for (String name = word(); !name.isEmpty(); name = word()) {
                    names.add(name);
                }
                expect(']');
                Node quantifier = Node.of(word.equals("forall") ? FORALL : EXISTS, unary());
                quantifier.names = names;
                return quantifier;
            }
            if (word.equals("0") || word.equals("1")) {
                return Node.of(word.equals("1") ? TRUE : FALSE);
            }
            Node variable = Node.of(VAR);
            variable.name = word;
            return variable;
        }

        private String word() {
            skipSpace();
            int start = pos;
            // names are usually letters, digits and '_', but any character that is no operator is accepted
            while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && "()[]!&|".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            return text.substring(start, pos);
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean peek(char c) {
            skipSpace();
            return pos < text.length() && text.charAt(pos) == c;
        }

        private boolean eat(char c) {
            if (peek(c)) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) {
                throw error("expected '" + c + "'");
            }
        }

        private ParseException error(String message) {
            int line = 1;
            for (int i = 0; i < pos && i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    line++;
                }
            }
            return new ParseException("boole2qpro: parse error at line " + line + " (offset " + pos + "): " + message);
        }
    }

    private int lastVar;                                             // highest variable number in use
    private final Map<String, Integer> freeVars = new LinkedHashMap<>();
    private final Map<String, Integer> bound = new HashMap<>();      // names bound at the current point
    private final List<List<Integer>> levels = new ArrayList<>();    // prefix levels: even exists, odd forall
    private final List<int[]> clauses = new ArrayList<>();

    /** Negation normal form of {@code node} (negated if {@code negate}), renamed apart and with constants folded. */
    private Node normalize(Node node, boolean negate) {
        switch (node.kind) {
            case VAR: {
                Integer var = bound.get(node.name);
                if (var == null) {
                    var = freeVars.computeIfAbsent(node.name, n -> ++lastVar);
                }
                Node literal = Node.of(VAR);
                literal.lit = negate ? -var : var;
                return literal;
            }
            case TRUE:
            case FALSE:
                return Node.of((node.kind == TRUE) != negate ? TRUE : FALSE);
            case NOT:
                return normalize(node.kids.get(0), !negate);
            case AND:
            case OR: {
                int op = (node.kind == AND) != negate ? AND : OR;
                int absorbing = op == AND ? FALSE : TRUE;
                Node result = Node.of(op);
                for (Node kid : node.kids) {
                    Node k = normalize(kid, negate);
                    if (k.kind == absorbing) {
                        return k;
                    } else if (k.kind == op) {
                        result.kids.addAll(k.kids);
                    } else if (!k.isConstant()) {
                        result.kids.add(k);
                    }
                }
                if (result.kids.isEmpty()) {
                    return Node.of(op == AND ? TRUE : FALSE);
                }
                return result.kids.size() == 1 ? result.kids.get(0) : result;
            }
            default: { // FORALL, EXISTS
                int[] vars = new int[node.names.size()];
                Integer[] saved = new Integer[vars.length];
                for (int i = 0; i < vars.length; i++) {
                    vars[i] = ++lastVar;
                    saved[i] = bound.put(node.names.get(i), vars[i]);
                }
                Node body = normalize(node.kids.get(0), negate);
                for (int i = vars.length - 1; i >= 0; i--) {
                    if (saved[i] == null) {
                        bound.remove(node.names.get(i));
                    } else {
                        bound.put(node.names.get(i), saved[i]);
                    }
                }
                if (body.isConstant() || vars.length == 0) {
                    return body;
                }
                Node quantifier = Node.of((node.kind == FORALL) != negate ? FORALL : EXISTS, body);
                quantifier.vars = vars;
                return quantifier;
            }
        }
    }

    /** Places each quantifier at the first level of its kind not before its enclosing quantifier's level. */
    private void placeQuantifiers(Node node, int enclosing) {
        int level = enclosing;
        if (node.kind == FORALL || node.kind == EXISTS) {
            if ((level % 2 == 1) != (node.kind == FORALL)) {
                level++;
            }
            for (int var : node.vars) {
                level(level).add(var);
            }
        }
        for (Node kid : node.kids) {
            placeQuantifiers(kid, level);
        }
    }

    private List<Integer> level(int index) {
        while (levels.size() <= index) {
            levels.add(new ArrayList<>());
        }
        return levels.get(index);
    }

    /** Adds clauses that make {@code node} true (quantifier nodes are transparent here). */
    private void assertTrue(Node node) {
        switch (node.kind) {
            case AND:
                node.kids.forEach(this::assertTrue);
                break;
            case OR:
                clauses.add(node.kids.stream().mapToInt(this::literal).toArray());
                break;
            case FORALL:
            case EXISTS:
                assertTrue(node.kids.get(0));
                break;
            default:
                clauses.add(new int[] {literal(node)});
        }
    }

    /** A literal implying {@code node}; AND and OR get a Tseitin variable (one direction suffices in NNF). */
    private int literal(Node node) {
        switch (node.kind) {
            case VAR:
                return node.lit;
            case FORALL:
            case EXISTS:
                return literal(node.kids.get(0));
            case AND: {
                int t = ++lastVar;
                for (Node kid : node.kids) {
                    clauses.add(new int[] {-t, literal(kid)});
                }
                return t;
            }
            default: { // OR
                int t = ++lastVar;
                int[] clause = new int[node.kids.size() + 1];
                clause[0] = -t;
                for (int i = 0; i < node.kids.size(); i++) {
                    clause[i + 1] = literal(node.kids.get(i));
                }
                clauses.add(clause);
                return t;
            }
        }
    }

    /** Converts a boole formula into QDIMACS text. */
    String convert(String boole) {
        Node formula = normalize(new Parser(boole).parse(), false);
        if (formula.isConstant()) {
            return formula.kind == TRUE ? "p cnf 0 0\n" : "p cnf 0 1\n0\n";
        }
        level(0).addAll(freeVars.values());
        placeQuantifiers(formula, 0);
        int firstTseitin = lastVar + 1;
        assertTrue(formula);
        for (int t = firstTseitin; t <= lastVar; t++) {
            level(levels.size() % 2 == 1 ? levels.size() - 1 : levels.size()).add(t);
        }

        // Keep only the variables the clauses use, numbered in prefix order; merge blocks of one kind.
        boolean[] used = new boolean[lastVar + 1];
        for (int[] clause : clauses) {
            for (int lit : clause) {
                used[Math.abs(lit)] = true;
            }
        }
        int[] number = new int[lastVar + 1];
        int count = 0;
        StringBuilder prefix = new StringBuilder();
        char lastKind = ' ';
        for (int i = 0; i < levels.size(); i++) {
            char kind = i % 2 == 0 ? 'e' : 'a';
            for (int var : levels.get(i)) {
                if (used[var] && number[var] == 0) {
                    if (kind != lastKind) {
                        prefix.append(lastKind == ' ' ? "" : " 0\n").append(kind);
                        lastKind = kind;
                    }
                    number[var] = ++count;
                    prefix.append(' ').append(count);
                }
            }
        }
        if (lastKind != ' ') {
            prefix.append(" 0\n");
        }
        StringBuilder out = new StringBuilder("p cnf " + count + " " + clauses.size() + "\n").append(prefix);
        for (int[] clause : clauses) {
            for (int lit : clause) {
                out.append(lit < 0 ? -number[-lit] : number[lit]).append(' ');
            }
            out.append("0\n");
        }
        return out.toString();
    }

    public static void main(String[] args) throws InterruptedException {
        // A large stack, so that deeply nested formulas do not overflow the recursion.
        Thread worker = new Thread(null, Boole2Qpro::run, "boole2qpro", 512L << 20);
        worker.start();
        worker.join();
    }

    private static void run() {
        try {
            StringBuilder input = new StringBuilder();
            Reader in = new InputStreamReader(System.in, StandardCharsets.UTF_8);
            char[] buffer = new char[1 << 16];
            for (int n; (n = in.read(buffer)) > 0; ) {
                input.append(buffer, 0, n);
            }
            String qdimacs = new Boole2Qpro().convert(input.toString());
            Writer out = new BufferedWriter(new OutputStreamWriter(System.out, StandardCharsets.US_ASCII));
            out.write(qdimacs);
            out.flush();
            System.exit(0);
        } catch (ParseException e) {
            System.err.println(e.getMessage());
        } catch (IOException e) {
            System.err.println("boole2qpro: " + e);
        } catch (StackOverflowError e) {
            System.err.println("boole2qpro: formula nested too deeply");
        }
        System.exit(1);
    }
}
