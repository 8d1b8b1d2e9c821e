// Android support for a plain Maven build. Run by gmavenplus at 'initialize' (bindings: project, session, log).
// 1. Resolves <android.dependencies> (AARs) together with the project's own <dependencies>, Gradle-style
//    (highest version wins, <dependencyManagement> pins win over that), downloading .aar or .jar by POM packaging.
//    This is needed because AndroidX POMs often name AARs without <type>aar</type>, which plain Maven cannot resolve.
// 2. Extracts each AAR (classes.jar, libs/*.jar, res/, AndroidManifest.xml, R.txt) under target/aars/ and
//    replaces the project's resolved artifacts, so kotlinc, javac and surefire see every class.
// 0. Compiles src/main/java less the files that left-out.txt names (a linked tree), and stubs/.
// 3. Runs aapt over src/main/res + all AAR res/ (filtered to what API 29's framework-res knows), producing
//    target/android/resources.ap_ and R.java for the app and for every library package; writes Robolectric's
//    com/android/tools/test_config.properties into target/test-classes.
import org.apache.maven.RepositoryUtils
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyCollectionException
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile

long t0 = System.currentTimeMillis()
def props = project.properties
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
RepositorySystem system = session.container.lookup(RepositorySystem)
def repoSession = new DefaultRepositorySystemSession(session.repositorySession)
repoSession.dependencyGraphTransformer = null          // keep the raw graph: we pick versions ourselves
def repos = project.remoteProjectRepositories
def types = session.repositorySession.artifactTypeRegistry

// ---- 0. sources: src/main/java less the files named in left-out.txt, plus stubs/ ---------------------
File javaRoot = new File(project.basedir, 'src/main/java')
Set leftOut = new File(project.basedir, 'left-out.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
        .collect { it.split(/\s+/)[0] } as Set
File linked = new File(target, 'linked-sources')
linked.deleteDir()
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { File f ->
    String rel = javaRoot.toPath().relativize(f.toPath()).toString()
    if (leftOut.contains('src/main/java/' + rel)) return
    File l = new File(linked, rel); l.parentFile.mkdirs()
    java.nio.file.Files.createSymbolicLink(l.toPath(), f.toPath())
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(linked.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)

// ---- 1. collect ----------------------------------------------------------------------------------
def roots = project.dependencies.collect { RepositoryUtils.toDependency(it, types) }
(props['android.dependencies'] ?: '').trim().split(/\s+/).findAll { it }.each { spec ->
    def p = spec.split(':')                              // group:artifact:version[:scope]
    roots << new Dependency(new DefaultArtifact(p[0], p[1], 'aar', p[2]), p.length > 3 ? p[3] : 'compile')
}
def managed = []
project.dependencyManagement?.dependencies?.each { md ->
    def d = RepositoryUtils.toDependency(md, types)
    def a = d.artifact
    ['jar', 'aar'].each { ext -> managed << d.setArtifact(new DefaultArtifact(a.groupId, a.artifactId, a.classifier, ext, a.version)) }
}
def resolveFile = { String g, String a, String c, String ext, String v ->
    try { system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, c ?: '', ext, v), repos, null)).artifact.file }
    catch (Exception ignored) { null }
}
def collect = { List pins ->
    try {
        system.collectDependencies(repoSession, new CollectRequest(roots, pins, repos)).root
    } catch (DependencyCollectionException e) {
        e.result.exceptions.each { log.warn("android: ${it.message}") }
        e.result.root
    }
}
// Gradle publishes dependency constraints (e.g. "all androidx.lifecycle modules at one version") as the
// <dependencyManagement> of each POM; they take part in "highest wins" for modules already in the graph.
Map constraintCache = [:]
def constraintsOf = { a ->
    String id = "${a.groupId}:${a.artifactId}:${a.version}"
    if (!constraintCache.containsKey(id)) {
        File pom = resolveFile(a.groupId, a.artifactId, null, 'pom', a.version)
        def dm = pom ? (pom.text =~ /(?s)<dependencyManagement>(.*?)<\/dependencyManagement>/) : null
        constraintCache[id] = !dm?.find() ? [] : (dm.group(1) =~ /(?s)<dependency>(.*?)<\/dependency>/).collect { blk ->
            def f = { String t -> def x = blk[1] =~ "<$t>\\s*([^<]*?)\\s*</$t>"; x.find() ? x.group(1) : null }
            String v = f('version')?.replaceAll(/[\[\]]/, '')
            (f('scope') == 'import' || !v || v.contains('$') || v.contains(',')) ? null : ["${f('groupId')}:${f('artifactId')}:".toString(), v]
        }.findAll()
    }
    constraintCache[id]
}
Map redirectCache = [:]
Set redirected = [] as Set
def redirectOf = { String k, String v ->
    def (g, a) = k.split(':', -1) as List
    String id = "$g:$a:$v"
    if (!redirectCache.containsKey(id)) {
        def r = null
        File pom = resolveFile(g, a, null, 'pom', v)
        File mod = pom?.text?.contains('published-with-gradle-metadata') ? resolveFile(g, a, null, 'module', v) : null
        if (mod) {
            def vars = new groovy.json.JsonSlurper().parse(mod).variants
            def platform = { it.attributes?.'org.jetbrains.kotlin.platform.type' }
            String pt = ['androidJvm', 'jvm'].find { p -> vars.any { platform(it) == p } }   // Android variants first
            def pick = vars.find { platform(it) == pt && it.attributes?.'org.gradle.usage' == 'java-runtime' } ?: vars.find { platform(it) == pt }
            def at = pick?.'available-at'
            if (at) r = [at.group, at.module, at.version]
        }
        redirectCache[id] = r
    }
    redirectCache[id]
}
def keyOf = { a -> "${a.groupId}:${a.artifactId}:${a.classifier ?: ''}".toString() }
def newer = { String x, String y -> y == null || new ComparableVersion(x) > new ComparableVersion(y) }
Map userPins = managed.collectEntries { [(keyOf(it.artifact)): it.artifact.version] }
def rank = [compile: 3, runtime: 3, provided: 2, system: 2, test: 1]
Map chosen = [:], scopes = [:]
def rootNode = collect(managed)
for (int pass = 0; pass < 5; pass++) {
    for (int round = 0; round < 20; round++) {
        Map seen = [:], sc = [:], constraints = [:]
        def best = new IdentityHashMap()
        def walk
        walk = { node, int inherited ->
            node.children.each { c ->
                def a = c.artifact
                String k = keyOf(a)
                int r = inherited ?: (rank[c.dependency.scope] ?: 3)
                if (newer(a.version, seen[k])) seen[k] = a.version
                if (r > (sc[k] ?: 0)) sc[k] = r
                if ((chosen[k] == null || chosen[k] == a.version) && (best[c] ?: 0) < r) {
                    best[c] = r
                    constraintsOf(a).each { ck, cv -> if (newer(cv, constraints[ck])) constraints[ck] = cv }
                    walk(c, r)
                }
            }
        }
        walk(rootNode, 0)
        constraints.each { ck, cv -> if (seen.containsKey(ck) && newer(cv, seen[ck])) seen[ck] = cv }
        // a Kotlin-multiplatform root (e.g. foundation) and its platform artifact (foundation-android) move together
        seen.keySet().findAll { it ==~ /.*-(android|jvm):[^:]*/ }.each { String k ->
            String base = k.replaceFirst(/-(android|jvm)(:[^:]*)$/, '$2')
            if (seen[base]) seen[k] = seen[base] = [seen[k], seen[base]].max { new ComparableVersion(it) }
        }
        userPins.each { k, v -> if (seen.containsKey(k)) seen[k] = v }      // <dependencyManagement> is strict
        boolean stable = (seen == chosen)
        chosen = seen; scopes = sc
        if (stable) break
    }
    // versions raised by constraints may bring other dependencies: collect again with every choice pinned
    def nodes = [] as Set
    def walkAll
    walkAll = { node, Set vis -> node.children.each { c -> if (vis.add(c)) { nodes << "${keyOf(c.artifact)}=${c.artifact.version}".toString(); walkAll(c, vis) } } }
    walkAll(rootNode, Collections.newSetFromMap(new IdentityHashMap()))
    def absent = chosen.findAll { k, v -> !nodes.contains("$k=$v".toString()) }
    // Kotlin-multiplatform roots whose POM does not name their JVM/Android artifact (e.g. koin-core -> koin-core-jvm):
    // follow the Gradle module metadata (.module) like Gradle does, and add the target as a dependency.
    def extra = []
    chosen.each { k, v ->
        def t = redirectOf(k, v)
        if (t && !chosen.containsKey("${t[0]}:${t[1]}:".toString()) && redirected.add(t.join(':')))
            extra << new Dependency(new DefaultArtifact(t[0], t[1], '', 'jar', t[2]), [3: 'compile', 2: 'provided', 1: 'test'][scopes[k]])
    }
    roots.addAll(extra)
    if (!absent && !extra) break
    log.info("android: pass ${pass + 1}: re-collecting for ${absent.size()} raised versions, ${extra.size()} redirects")
    def pins = new ArrayList(managed)
    chosen.each { k, v ->
        def (g, a, c) = k.split(':', -1) as List
        if (!userPins.containsKey(k)) ['jar', 'aar'].each { ext -> pins << new Dependency(new DefaultArtifact(g, a, c, ext, v), 'compile') }
    }
    rootNode = collect(pins)
}

// ---- 3. download and extract --------------------------------------------------------------------
def extract = { File aar, String id ->
    File dir = new File(aarRoot, id)
    File marker = new File(dir, '.extracted')
    if (!marker.exists() || marker.lastModified() < aar.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                if (!e.directory && e.name ==~ /classes\.jar|libs\/[^\/]+\.jar|AndroidManifest\.xml|R\.txt|res\/.+|assets\/.+/) {
                    File out = new File(dir, e.name); out.parentFile.mkdirs()
                    out.withOutputStream { o -> o << z.getInputStream(e) }
                }
            }
        }
        marker.text = ''
    }
    dir
}
def handler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def artifacts = new LinkedHashSet()
def addArtifact = { String g, String a, String v, String c, String scope, File f ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', c ?: null, handler)
    art.file = f; art.resolved = true
    artifacts << art
}
def missing = [], aars = []
chosen.each { String k, String v ->
    def (g, a, c) = k.split(':', -1) as List
    String scope = [3: 'compile', 2: 'provided', 1: 'test'][scopes[k]]
    File pom = resolveFile(g, a, null, 'pom', v)
    def m = pom ? (pom.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/) : null
    String packaging = m?.find() ? m.group(1) : 'jar'
    if (packaging == 'pom') return
    // A JVM-only multiplatform library (e.g. koin-compose-jvm) names desktop builds of Android libraries
    // (org.jetbrains.compose.runtime:runtime-desktop): on Android, Gradle takes the Android variant instead.
    if (a.endsWith('-desktop')) { log.info("android: leaving out $k:$v (desktop build)"); return }
    File f = packaging == 'aar' ? null : resolveFile(g, a, c, 'jar', v)
    if (f == null) {
        File aar = resolveFile(g, a, c, 'aar', v)
        if (aar == null) {
            if (packaging != 'aar') missing << "$k:$v"   // an 'aar' POM without .aar is a Kotlin-multiplatform redirect
            return
        }
        File dir = extract(aar, "${g}_${a}_${v}")
        aars << [dir: dir, scope: scope]
        if (new File(dir, 'classes.jar').exists()) addArtifact(g, a, v, c, scope, new File(dir, 'classes.jar'))
        new File(dir, 'libs').listFiles()?.each { addArtifact(g, a, v, "lib-${it.name - '.jar'}", scope, it) }
    } else {
        addArtifact(g, a, v, c, scope, f)
    }
}
if (missing) throw new IllegalStateException("android: cannot download ${missing} (pin served versions in <dependencyManagement>)")
project.setResolvedArtifacts(artifacts)
new File(target, 'android').mkdirs()
new File(target, 'android/classpath.txt').text = artifacts.collect { "${it.groupId}:${it.artifactId}:${it.version}:${it.scope}" + (it.classifier ? ":${it.classifier}" : '') }.sort().join('\n') + '\n'

// Kotlin compiler plugins that are passed as -Xplugin=<jar>
File compose = resolveFile('org.jetbrains.kotlin', 'kotlin-compose-compiler-plugin', null, 'jar', props['kotlin.version'])
props['compose.compiler.plugin'] = compose.absolutePath
log.info("android: ${artifacts.size()} class path entries, ${aars.size()} AARs (${System.currentTimeMillis() - t0} ms)")

// ---- 4. resources with aapt -----------------------------------------------------------------------
String aapt = props['android.aapt'] ?: 'aapt'
File frameworkRes = new File(props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk')
File outDir = new File(target, 'android')
File known = new File(outDir, 'framework-resources.txt')
def run = { List cmd ->
    def p = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start()
    String out = p.inputStream.text
    if (p.waitFor() != 0) throw new IllegalStateException("android: ${cmd.take(2).join(' ')} failed:\n${out.readLines().findAll { it.contains('rror') }.take(40).join('\n') ?: out}")
    out
}
if (!known.exists()) {   // names of the resources that framework-res.apk (API 29) has, e.g. attr/lStar is not there
    def names = new TreeSet()
    run([aapt, 'dump', 'resources', frameworkRes]).eachLine { l ->
        def mm = l =~ /^\s+spec resource 0x\w+ android:(\w+\/[\w.]+): flags=0x4/
        if (mm.find()) names << mm.group(1)
    }
    known.text = names.join('\n')
}
Set fw = known.readLines() as Set
def okRef = { String text ->   // every @android:type/name and ?android:attr/name in text is known
    def mm = text =~ /[@?]\*?android:(?:(\w+)\/)?([\w.]+)/
    while (mm.find()) { if (!fw.contains((mm.group(1) ?: 'attr') + '/' + mm.group(2))) return false }
    true
}
def filterRes = { File res ->
    res.listFiles().each { File d ->
        def v = d.name =~ /-v(\d+)(-|$)/
        if (v.find() && (v.group(1) as int) > 29) { d.deleteDir(); return }
        d.eachFileRecurse { File f ->
            if (!f.name.endsWith('.xml')) return
            String s = f.text, o = s
            s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')   // aapt2-only syntax
            s = s.replaceAll(/(?s)<item name="android:(\w+)"[^>]*?(\/>|>.*?<\/item>)/) { all, n, rest -> fw.contains("attr/$n") && okRef(all) ? all : '' }
            s = s.replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, n -> fw.contains("attr/$n") ? all : '' }
            s = s.replaceAll(/\s(android|app):(\w+)="([^"]*)"/) { all, ns, n, val -> (ns == 'app' || fw.contains("attr/$n")) && okRef(val) ? all : '' }
            if (s != o) f.text = s
        }
    }
}
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
String appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]
def resDirs = [new File(project.basedir, 'src/main/res')]
def packages = new LinkedHashSet()
aars.findAll { it.scope == 'compile' }.each { aar ->
    File res = new File(aar.dir, 'res'), rtxt = new File(aar.dir, 'R.txt'), filtered = new File(aar.dir, '.filtered')
    if (res.directory) {
        if (!filtered.exists()) { filterRes(res); filtered.text = '' }
        resDirs << res
    }
    File m = new File(aar.dir, 'AndroidManifest.xml')
    if (rtxt.exists() && rtxt.length() > 0 && m.exists()) packages << (m.text =~ /package="([^"]+)"/)[0][1]
}
packages.addAll(['com.zaltelor.salvatore', 'app'])   // the app's R is imported from these packages too
packages.remove(appPackage)
File genDir = new File(target, 'generated-sources/android-r')
File apk = new File(outDir, 'resources.ap_')
genDir.deleteDir(); genDir.mkdirs()
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', frameworkRes, '-J', genDir, '-F', apk, '--output-text-symbols', outDir]
resDirs.each { cmd += ['-S', it] }
if (packages) cmd += ['--extra-packages', packages.join(':')]
new File(outDir, 'aapt-command.txt').text = cmd*.toString().collect { it.contains(' ') ? "'$it'" : it }.join(' \\\n  ') + '\n'
run(cmd)
project.addCompileSourceRoot(genDir.path)

File tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=${appPackage}\n"
log.info("android: aapt linked ${resDirs.size()} res dirs, R for ${packages.size() + 1} packages (${System.currentTimeMillis() - t0} ms)")
